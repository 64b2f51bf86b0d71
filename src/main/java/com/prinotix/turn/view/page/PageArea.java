/*
 * Describes one polygon area on a page image, with its page index, label and mark status, and
 * answers geometric questions about it for drawing and tap handling. centroid() finds the point
 * where the area's round label badge is drawn, and contains() tests a tap against the same point
 * list. colorForStatus() and isMarked() turn the status code into a color and a marked flag.
 */
package com.prinotix.turn.view.page;

import android.graphics.Point;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.R;

import java.util.List;

public class PageArea {

    /**
     * Vertices in order; the closing edge from the last point back to the first is implied by the
     * index arithmetic below.
     */
    public List<Point> points;

    public int pageIndex;

    public String label;

    /**
     * 状态 ： 0 正常 1 ok 2 error
     */
    public int status;

    /**
     * @param points    需要按照顺时针或逆时针的顺序传入
     */
    public PageArea(int pageIndex, String label, List<Point> points, int status) {
        this.pageIndex = pageIndex;
        this.label = label;
        this.points = points;
        this.status = status;
    }

    /**
     * 重心
     */
    public Point centroid() {
        // Shoelace centroid: each edge adds its signed triangle area a, and cx/cy add (sum of the
        // edge's coordinates)*a/3; dividing by the total area cancels the winding sign. Square
        // (0,0),(2,0),(2,2),(0,2): area -4, cx=-4, cy=-4, giving (1,1).
        Float signedArea = 0.0f;
        Float x0 = 0.0f; // Current vertex X
        Float y0 = 0.0f; // Current vertex Y
        Float x1 = 0.0f; // Previous vertex X
        Float y1 = 0.0f; // Previous vertex Y
        Float a = 0.0f; // Partial signed area

        Float cx = 0.0f; // Centroid X
        Float cy = 0.0f; // Centroid Y

        int i = 0;
        // Runs to size() inclusive so the modulo index wraps and the closing edge from the last
        // vertex back to vertex 0 is included.
        for (i = 1; i <= points.size(); i++) {
            x0 = (float) points.get(i % points.size()).x;
            y0 = (float) points.get(i % points.size()).y;
            x1 = (float) points.get(i - 1).x;
            y1 = (float) points.get(i - 1).y;
            a = (x0 * y1 - x1 * y0) / 2.0f;
            signedArea += a;
            cx += (x0 + x1) * a / 3.0f;
            cy += (y0 + y1) * a / 3.0f;
        }

        cx /= signedArea;
        cy /= signedArea;
        return new Point(cx.intValue(), cy.intValue());
    }

    /**
     * 依据status 返回颜色
     */
    public int colorForStatus() {
        if (status == 1) {
            return UIUtils.getColor(R.color.auxiliary_green);
        }
        if (status == 2) {
            return UIUtils.getColor(R.color.dxh_red);
        }
        return UIUtils.getColor(R.color.page_blue);
    }

    /**
     * 返回一个boolean 判断是否已经标记
     */
    public boolean isMarked() {
        // Only statuses 1 and 2 count as marked; 0 and any other value do not.
        boolean isMarked = false;
        if (status == 1 || status == 2) {
            isMarked = true;
        }

        return isMarked;
    }


    /**
     * 返回是否包含当前坐标
     */
    public boolean contains(Float x, Float y) {
        // Ray casting: the tap is truncated to ints, then each edge it crosses to the right counts
        // once; an odd count means inside.
        Point point = new Point(x.intValue(), y.intValue());
        Point[] p = this.points.toArray(new Point[this.points.size()]);

        int nCross = 0,
                nCount = p.length;
        for (int i = 0; i < nCount; i++) {
            Point pt1 = p[i];
            Point pt2 = p[(i + 1) % nCount];

            // Horizontal edges are skipped; they would make the division below zero.
            if (pt1.y == pt2.y)
                continue;

            if (point.y < Math.min(pt1.y, pt2.y))
                continue;

            // Half-open y range [min, max) stops a shared vertex being counted by both of its
            // edges.
            if (point.y >= Math.max(pt1.y, pt2.y))
                continue;

            double crossX = (double) (point.y - pt1.y)
                    * (double) (pt2.x - pt1.x)
                    / (double) (pt2.y - pt1.y) + pt1.x;

            if (crossX > point.x)
                nCross++;
        }

        if (nCross % 2 == 1) {
            return true;
        } else {
            return false;
        }
    }



}
