/*
 * Holds, as shared static fields, the atlases and regions that Board and ChessGame read when they
 * build and draw their sprites; nothing here assigns them, so they must be set before a board or
 * game screen is built.
 */
package app.chess;

/** The atlases and regions of the board, the panels, the buttons and the font. */
public final class BoardTextures {
    static BitmapTexture resultAtlas, ban1Atlas, ban2Atlas, ban3Atlas, defaultBoardAtlas, boardEdgeAtlas,
            backgroundAtlas, uiAtlas, fontAtlas;
    static TextureRegion resultRegion, drawRegion, loseRegion, winRegion, menuButtonRegion, newGameButtonRegion,
            lineRegion, nextButtonRegion;
    static TextureRegion ban1Region, ban1FrameRegion, ban2Region, ban2FrameRegion, ban3Region, ban3FrameRegion,
            defaultBoardRegion, boardEdgeRegion, traceRegion, backgroundRegion;
    static TextureRegion chieuRegion, goRegion, phuongIconRegion, rongIconRegion, ruaIconRegion, hoIconRegion,
            undoRegion, undoPressRegion, soundRegion, thinkingRegion, settingsRegion, musicRegion, infoRegion;
    static FontStyle font;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private BoardTextures() {
    }
}
