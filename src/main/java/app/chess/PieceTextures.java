package app.chess;

/** The pieces' atlas and regions, and the background music. */
public final class PieceTextures {
    static BitmapTexture atlas;
    static TextureRegion redKing, redRook, redCannon, redKnight, redElephant, redBishop, redPawn;
    static TextureRegion darkKing, darkRook, darkCannon, darkKnight, darkElephant, darkBishop, darkPawn;
    static Music backgroundMusic;

    private PieceTextures() {
    }
}
