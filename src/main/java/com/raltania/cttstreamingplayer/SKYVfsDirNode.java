package com.raltania.cttstreamingplayer;

/**
 * Entry of a player VFS directory listing (SKYStreamPlayerUtil.vfsDirNextLists).
 */
public class SKYVfsDirNode {
}
