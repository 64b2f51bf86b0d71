/*
 * Each constant is one character from the Unicode private use area, which has no standard glyph,
 * so it shows as intended only when drawn with a font that defines that code point.
 */
package com.prinotix.turn.util;

public interface IconGlyphs {

    /**
     * The Big and Small groups differ only by name here; nothing in this interface sets a size or
     * draws anything.
     */
    String iconGlyphBigA ="\ue651";

    String iconGlyphBigB ="\ue604";

    String iconGlyphBigC ="\ue613";

    String iconGlyphBigD ="\ue612";

    String iconGlyphBigE ="\ue60b";

    String iconGlyphBigF ="\ue6db";

    String iconGlyphBigG ="\ue6ab";

    String iconGlyphBigH ="\ue72b";


    /**
     * As interface fields, all of these constants are implicitly public, static and final.
     */
    String iconGlyphSmallA ="\ue7d2";

    String iconGlyphSmallB ="\ue83f";

    String iconGlyphSmallC ="\ue600";

    String iconGlyphSmallD ="\ue63b";

    String iconGlyphSmallE ="\ue615";

    String iconGlyphSmallF ="\ue607";

    String iconGlyphSmallG ="\ue605";

    String iconGlyphSmallH ="\ue6e9";

    String iconGlyphSmallI ="\ue662";

    String iconGlyphSmallJ ="\ue630";
    String iconGlyphSmallK ="\ue62a";
    String iconGlyphSmallL ="\ue610";
    String iconGlyphSmallM ="\ue619";
    String iconGlyphSmallN ="\ue648";
    String iconGlyphSmallO ="\ue620";
    String iconGlyphSmallP ="\ue621";
    String iconGlyphSmallQ ="\ue6e6";
    String iconGlyphSmallR ="\ue69c";
    String iconGlyphSmallS ="\ue63c";
    String iconGlyphSmallT ="\ue63d";
    String iconGlyphSmallU ="\ue6c0";
    String iconGlyphSmallV ="\ue802";
    String iconGlyphSmallW ="\ue609";
    String iconGlyphSmallX ="\ue631";
    String iconGlyphSmallY ="\ue63e";
    String iconGlyphSmallZ ="\ue60a";
}
