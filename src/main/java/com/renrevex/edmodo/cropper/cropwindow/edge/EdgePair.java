package com.renrevex.edmodo.cropper.cropwindow.edge;

/**
 * The two edges a handle moves, the leading one first.
 */
public class EdgePair {
    /**
     * Both fields refer to the shared Edge constants, so moving one moves the crop window.
     */
    public Edge firstEdge;
    public Edge secondEdge;

    public EdgePair(Edge firstEdge, Edge secondEdge) {
        this.firstEdge = firstEdge;
        this.secondEdge = secondEdge;
    }
}
