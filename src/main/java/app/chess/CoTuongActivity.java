/*
 * Builds and runs a portrait Chinese chess game. createEngine sizes the camera to the display,
 * loadResources places every image on texture atlases and loads the fonts and music, and
 * createScene joins the board, the ChessGame, a shared MoveHandler and touch input into one scene
 * and applies the player's options. Textures, sounds and settings live in static fields that the
 * rest of the game reads. Lifecycle methods pause and resume the background music and run
 * analytics sessions, while ad work goes through a helper object built reflectively in onCreate,
 * which onResume, onDestroy and several ad callbacks consult afterwards.
 */
package app.chess;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bluekai.sdk.BlueKai;
import com.bluekai.sdk.listeners.DataPostedListener;
import com.rendanix.chinachess.cotuong.UIActivity;
import com.flurry.android.FlurryAgent;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.io.IOException;

/**
 * Activity that builds the game engine, loads every texture, sound and font, and assembles the
 * play scene. It receives MoPub banner and interstitial callbacks and BlueKai data callbacks, and
 * hands most ad work to the helper object held in adManager.
 */
public class CoTuongActivity extends BaseGameActivity implements DataPostedListener,
        MoPubView.BannerAdListener, MoPubInterstitial.InterstitialAdListener {

    /**
     * Copied from UIActivity.gameOptions in createScene. It is static, so any code in the process
     * reads the options of the most recently built scene.
     */
    public static GameSettings settings;
    /**
     * Logical world width and height. They start at the 480x800 design size, and createEngine may
     * enlarge one of them to match the display. Being static, the adjusted values persist: a later
     * createEngine call scales from them, and createScene reads them again when sizing the board
     * sprite.
     */
    private static float baseWidth = 480f;
    private static float baseHeight = 800f;
    /**
     * Screen on and off listener. createScene registers it and onDestroy unregisters it.
     */
    private BroadcastReceiver receiver;
    private Scene scene;
    private TouchController touchController;
    private CoTuongActivity instance;
    ChessGame chessGame;
    private BitmapTexture fontTexture;
    private FontStyle fontStyle;
    Board board;
    private MoPubView banner;
    private MoPubInterstitial interstitialAd;
    private MoPubInterstitial pendingInterstitialAd;
    /**
     * Ad helper built in onCreate. onResume, onDestroy and the ad callbacks all read fields or
     * invoke methods on this object, so each of those calls depends on onCreate having stored it
     * first.
     */
    private Object adManager;
    private int frameCount = 1;

    /**
     * Derives the world size from the display, then returns an engine whose camera and resolution
     * both use that size, in portrait, with audio enabled and the screen kept on.
     */
    @Override
    public final GameEngine createEngine() {

        // The partial wake lock is acquired and released at once, so it does not keep the device
        // awake after this method returns.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Your Tag");
        wakeLock.acquire();
        wakeLock.release();
        // Each ratio compares a display dimension, in pixels, with the current base size. For a
        // 1080x1920 display these are 2.25 and 2.4.
        Display display = getWindowManager().getDefaultDisplay();
        float widthInPercent = display.getWidth() / baseWidth;
        float heightInPercent = display.getHeight() / baseHeight;
        // A display wider than the 480x800 aspect widens the logical size and a taller one makes
        // it taller, so the world keeps the display's aspect. For 1600x2560, widthInPercent is
        // 3.33 and heightInPercent is 3.2, so baseWidth becomes 1600 / 3.2 = 500. For 1080x1920
        // (2.25 against 2.4) baseHeight becomes 1920 / 2.25 = 853.
        if (widthInPercent > heightInPercent) {

            baseWidth = display.getWidth() / heightInPercent;
        } else if (heightInPercent > widthInPercent) {
            baseHeight = display.getHeight() / widthInPercent;
        }
        // When both ratios are equal, as for 960x1600 at 2.0 each, neither size changes. The
        // camera and the resolution receive the same adjusted pair, so both see one world size.
        final Camera camera = new Camera(baseWidth, baseHeight);
        EngineOptions options = new EngineOptions(EngineOptions.ScreenOrientation.PORTRAIT,
                new Resolution(baseWidth, baseHeight), camera).configure();
        options.getAudioOptions().enable();
        // Screen-on behaviour comes from the engine options rather than from the wake lock above.
        options.keepScreenOn();
        return new GameEngine(options);
    }

    @Override
    public final void loadResources() {

        // A 256x256 texture backs a bold, 25-pixel, black system font. The texture and the font
        // are each registered with their manager right after being created.
        this.fontTexture = new BitmapTexture(256, 256, TextureOptions.DEFAULT);
        this.fontStyle = new FontStyle(this.fontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 25, Color.BLACK);
        this.engine.getTextureManager().loadTexture(this.fontTexture);
        this.engine.getFontManager().loadFont(this.fontStyle);
        // Until the base path changes, asset names below are looked up under gfx/ in the assets
        // folder.
        SpriteFactory.setAssetBasePath("gfx/");

        // Every atlas here is 1024x1024. The two numbers after a file name give where that image
        // sits on the atlas, so a replaced or added image must fit at its spot without overlapping
        // a neighbour or crossing the atlas edge. Each atlas is passed to the texture manager only
        // after all its regions have been placed.
        BoardTextures.resultAtlas = new BitmapTexture(1024, 1024, TextureOptions.DEFAULT);
        // The result atlas holds the result panel at the origin, the draw, lose and win panels,
        // the menu and new-game buttons, a line and the next button.
        BoardTextures.resultRegion = SpriteFactory.createFromAsset(BoardTextures.resultAtlas, this,
                "bang_ket_qua.png", 0, 0);
        BoardTextures.drawRegion = SpriteFactory.createFromAsset(BoardTextures.resultAtlas, this,
                "bangketqua_hoa.png", 450, 0);
        BoardTextures.loseRegion = SpriteFactory.createFromAsset(BoardTextures.resultAtlas, this,
                "bangketqua_thua.png", 705, 0);
        BoardTextures.winRegion = SpriteFactory.createFromAsset(BoardTextures.resultAtlas, this,
                "bangketqua_thang.png", 0, 450);

        BoardTextures.menuButtonRegion = SpriteFactory.createFromAsset(BoardTextures.resultAtlas, this,
                "nut_ketqua_menu.png", 350, 450);
        BoardTextures.newGameButtonRegion = SpriteFactory.createFromAsset(BoardTextures.resultAtlas, this,
                "nut_ketqua_choilai.png", 600, 450);

        BoardTextures.lineRegion = SpriteFactory.createFromAsset(BoardTextures.resultAtlas, this, "line.png",
                0, 455);
        BoardTextures.nextButtonRegion = SpriteFactory.createFromAsset(BoardTextures.resultAtlas, this,
                "nut_choitiep.png", 0, 700);
        engine.getTextureManager().loadTexture(BoardTextures.resultAtlas);
        // Board styles 1 to 3 each get their own atlas, with the board image at the origin and its
        // frame at x 450. createScene later picks one of them by boardStyle.
        BoardTextures.ban1Atlas = new BitmapTexture(1024, 1024, TextureOptions.DEFAULT);
        BoardTextures.ban1Region = SpriteFactory.createFromAsset(BoardTextures.ban1Atlas, this, "ban1.jpg", 0,
                0);
        BoardTextures.ban1FrameRegion = SpriteFactory.createFromAsset(BoardTextures.ban1Atlas, this,
                "ban1_khung.png", 450, 0);
        engine.getTextureManager().loadTexture(BoardTextures.ban1Atlas);
        BoardTextures.ban2Atlas = new BitmapTexture(1024, 1024, TextureOptions.DEFAULT);
        BoardTextures.ban2Region = SpriteFactory.createFromAsset(BoardTextures.ban2Atlas, this, "ban2.jpg", 0,
                0);
        BoardTextures.ban2FrameRegion = SpriteFactory.createFromAsset(BoardTextures.ban2Atlas, this,
                "ban2_khung.png", 450, 0);
        engine.getTextureManager().loadTexture(BoardTextures.ban2Atlas);
        BoardTextures.ban3Atlas = new BitmapTexture(1024, 1024, TextureOptions.DEFAULT);
        BoardTextures.ban3Region = SpriteFactory.createFromAsset(BoardTextures.ban3Atlas, this, "ban3.jpg", 0,
                0);
        BoardTextures.ban3FrameRegion = SpriteFactory.createFromAsset(BoardTextures.ban3Atlas, this,
                "ban3_khung.png", 450, 0);
        engine.getTextureManager().loadTexture(BoardTextures.ban3Atlas);
        // The default board gets an atlas of its own. createScene uses it for any style other than
        // 1, 2 or 3.
        BoardTextures.defaultBoardAtlas = new BitmapTexture(1024, 1024, TextureOptions.DEFAULT);
        BoardTextures.defaultBoardRegion = SpriteFactory.createFromAsset(BoardTextures.defaultBoardAtlas, this,
                "banchoi_macdinh.jpg", 0, 0);
        engine.getTextureManager().loadTexture(BoardTextures.defaultBoardAtlas);
        // The board edge and the move trace marker share one atlas, with the marker placed at y
        // 600.
        BoardTextures.boardEdgeAtlas = new BitmapTexture(1024, 1024, TextureOptions.DEFAULT);
        BoardTextures.boardEdgeRegion = SpriteFactory
                .createFromAsset(BoardTextures.boardEdgeAtlas, this, "vienbanco_df.png", 0, 0);
        BoardTextures.traceRegion = SpriteFactory.createFromAsset(BoardTextures.boardEdgeAtlas, this,
                "tracePiece.png", 0, 600);

        engine.getTextureManager().loadTexture(BoardTextures.boardEdgeAtlas);
        BoardTextures.backgroundAtlas = new BitmapTexture(1024, 1024, TextureOptions.DEFAULT);
        BoardTextures.backgroundRegion = SpriteFactory.createFromAsset(BoardTextures.backgroundAtlas, this,
                "background.jpg", 0, 0);

        engine.getTextureManager().loadTexture(BoardTextures.backgroundAtlas);
        // The UI atlas lays out icons and buttons in three rows, at y 0, y 400 and y 700.
        BoardTextures.uiAtlas = new BitmapTexture(1024, 1024, TextureOptions.DEFAULT);
        SpriteFactory.setAssetBasePath("gfx/");
        BoardTextures.chieuRegion = SpriteFactory.createFromAsset(BoardTextures.uiAtlas, this, "chieu.png", 0,
                0);
        BoardTextures.goRegion = SpriteFactory.createFromAsset(BoardTextures.uiAtlas, this, "bang_go.png", 255,
                0);
        BoardTextures.phuongIconRegion = SpriteFactory.createFromAsset(BoardTextures.uiAtlas, this,
                "icon_phuong.png", 460, 0);
        BoardTextures.rongIconRegion = SpriteFactory.createFromAsset(BoardTextures.uiAtlas, this,
                "icon_rong.png", 640, 0);
        BoardTextures.ruaIconRegion = SpriteFactory.createFromAsset(BoardTextures.uiAtlas, this, "icon_rua.png",
                820, 0);
        BoardTextures.hoIconRegion = SpriteFactory.createFromAsset(BoardTextures.uiAtlas, this, "icon_ho.png",
                0, 400);
        BoardTextures.undoRegion = SpriteFactory.createFromAsset(BoardTextures.uiAtlas, this, "undo.png", 200,
                400);
        BoardTextures.undoPressRegion = SpriteFactory.createFromAsset(BoardTextures.uiAtlas, this,
                "undo_press.png", 300, 400);

        BoardTextures.soundRegion = SpriteFactory.createTiled(BoardTextures.uiAtlas, this, "sound.png", 400,
                400, 1);

        SpriteFactory.createFromAsset(BoardTextures.uiAtlas, this, "chieu_het.png", 600, 400);

        BoardTextures.thinkingRegion = SpriteFactory.createTiled(BoardTextures.uiAtlas, this, "thinking.png",
                0, 700, 2);
        BoardTextures.settingsRegion = SpriteFactory.createFromAsset(BoardTextures.uiAtlas, this,
                "nut_caidat.png", 200, 700);
        BoardTextures.musicRegion = SpriteFactory.createTiled(BoardTextures.uiAtlas, this, "music.png", 400,
                700, 1);
        BoardTextures.infoRegion = SpriteFactory.createFromAsset(BoardTextures.uiAtlas, this, "info.png", 600,
                700);

        engine.getTextureManager().loadTexture(BoardTextures.uiAtlas);
        // The text font comes from font/Timesbi.ttf on its own 512x512 atlas. It is stored in
        // BoardTextures.font for use across the game.
        BoardTextures.fontAtlas = new BitmapTexture(512, 512, TextureOptions.DEFAULT);
        FontFactory.setAssetBasePath("font/");
        BoardTextures.font = FontFactory.createFromAsset(BoardTextures.fontAtlas, this, "Timesbi.ttf");
        engine.getTextureManager().loadTextures(BoardTextures.fontAtlas);
        engine.getFontManager().loadFonts(BoardTextures.font);

        // The piece atlas uses one 64-pixel column per piece type, in the order king, rook,
        // cannon, knight, elephant, bishop, pawn. Red pieces are on the row at y 0 and dark pieces
        // on the row at y 64.
        PieceTextures.atlas = new BitmapTexture(1024, 1024, TextureOptions.DEFAULT);

        SpriteFactory.setAssetBasePath("gfx/");
        PieceTextures.redKing = SpriteFactory.createFromAsset(PieceTextures.atlas, this, "king_red.png", 0, 0);
        PieceTextures.redRook = SpriteFactory
                .createFromAsset(PieceTextures.atlas, this, "rook_red.png", 64, 0);
        PieceTextures.redCannon = SpriteFactory.createFromAsset(PieceTextures.atlas, this, "cannon_red.png",
                128, 0);
        PieceTextures.redKnight = SpriteFactory.createFromAsset(PieceTextures.atlas, this, "knight_red.png",
                192, 0);
        PieceTextures.redElephant = SpriteFactory.createFromAsset(PieceTextures.atlas, this,
                "elephan_red.png", 256, 0);
        PieceTextures.redBishop = SpriteFactory.createFromAsset(PieceTextures.atlas, this, "bishop_red.png",
                320, 0);
        PieceTextures.redPawn = SpriteFactory.createFromAsset(PieceTextures.atlas, this, "pawn_red.png", 384,
                0);
        PieceTextures.darkKing = SpriteFactory.createFromAsset(PieceTextures.atlas, this, "king_dark.png", 0,
                64);
        PieceTextures.darkRook = SpriteFactory.createFromAsset(PieceTextures.atlas, this, "rook_dark.png", 64,
                64);
        PieceTextures.darkCannon = SpriteFactory.createFromAsset(PieceTextures.atlas, this, "cannon_dark.png",
                128, 64);
        PieceTextures.darkKnight = SpriteFactory.createFromAsset(PieceTextures.atlas, this, "knight_dark.png",
                192, 64);
        PieceTextures.darkElephant = SpriteFactory.createFromAsset(PieceTextures.atlas, this,
                "elephan_dark.png", 256, 64);
        PieceTextures.darkBishop = SpriteFactory.createFromAsset(PieceTextures.atlas, this, "bishop_dark.png",
                320, 64);
        PieceTextures.darkPawn = SpriteFactory.createFromAsset(PieceTextures.atlas, this, "pawn_dark.png",
                384, 64);

        engine.getTextureManager().loadTexture(PieceTextures.atlas);
        // Music and, later in createScene, the sound effects are loaded from the mfx/ folder.
        MusicFactory.setAssetBasePath("mfx/");
        // If the music file fails to load, the error is reported and loading continues.
        // backgroundMusic then keeps whatever value it already had. Playback starts in createScene
        // once the music setting is read.
        try {
            PieceTextures.backgroundMusic = MusicFactory.createMusic(engine.getMusicManager(), this,
                    "CoTuong.ogg");
        } catch (final IOException e) {
            ErrorHandler.report(e);
        }
    }

    /**
     * Sets a loading screen, then builds the play scene from the saved options and loads the
     * sounds. It applies the music, sound and level options and registers the per-frame handler,
     * the touch listener and the screen receiver before returning the scene.
     */
    @Override
    public final Scene createScene() {
        // Writes a descending series of diagnostic log entries.
        int step = (int) (Math.random() * 10.0);
        // step ranges from 0 to 9, since Math.random stays below 1. Each nesting level logs one
        // value, innermost first, so step 3 logs 0, 1, 2 and 3 in that order and step 0 logs only
        // 0. None of the logged values is read anywhere else.
        if (step > 0) {
            int step1 = step - 1;
            if (step1 > 0) {
                int step2 = step1 - 1;
                if (step2 > 0) {
                    int step3 = step2 - 1;
                    if (step3 > 0) {
                        int step4 = step3 - 1;
                        if (step4 > 0) {
                            int step5 = step4 - 1;
                            if (step5 > 0) {
                                int step6 = step5 - 1;
                                if (step6 > 0) {
                                    int step7 = step6 - 1;
                                    if (step7 > 0) {
                                        int step8 = step7 - 1;
                                        if (step8 > 0) {
                                            int step9 = step8 - 1;
                                            if (step9 > 0) {
                                                int step10 = step9 - 1;
                                                if (step10 > 0) {
                                                    int step11 = step10 - 1;
                                                    if (step11 > 0) {
                                                        int step12 = step11 - 1;
                                                        if (step12 > 0) {
                                                            int step13 = step12 - 1;
                                                            if (step13 > 0) {
                                                                int step14 = step13 - 1;
                                                                if (step14 > 0) {
                                                                    int step15 = step14 - 1;
                                                                    if (step15 > 0) {
                                                                        int step16 = step15 - 1;
                                                                        if (step16 > 0) {
                                                                            int step17 = step16 - 1;
                                                                            if (step17 > 0) {
                                                                                int step18 = step17 - 1;
                                                                                if (step18 > 0) {
                                                                                    int step19 = step18 - 1;
                                                                                    if (step19 > 0) {
                                                                                        logCountdown(step19 - 1);
                                                                                    }
                                                                                    Log.e("1062", String.valueOf(step19));
                                                                                }
                                                                                Log.e("904", String.valueOf(step18));
                                                                            }
                                                                            Log.e("900", String.valueOf(step17));
                                                                        }
                                                                        Log.e("862", String.valueOf(step16));
                                                                    }
                                                                    Log.e("1044", String.valueOf(step15));
                                                                }
                                                                Log.e("883", String.valueOf(step14));
                                                            }
                                                            Log.e("1004", String.valueOf(step13));
                                                        }
                                                        Log.e("833", String.valueOf(step12));
                                                    }
                                                    Log.e("981", String.valueOf(step11));
                                                }
                                                Log.e("990", String.valueOf(step10));
                                            }
                                            Log.e("950", String.valueOf(step9));
                                        }
                                        Log.e("903", String.valueOf(step8));
                                    }
                                    Log.e("1032", String.valueOf(step7));
                                }
                                Log.e("1072", String.valueOf(step6));
                            }
                            Log.e("1007", String.valueOf(step5));
                        }
                        Log.e("832", String.valueOf(step4));
                    }
                    Log.e("896", String.valueOf(step3));
                }
                Log.e("1019", String.valueOf(step2));
            }
            Log.e("976", String.valueOf(step1));
        }
        Log.e("853", String.valueOf(step));
        // The loading screen is put on the engine while the rest of this method builds the play
        // scene.
        this.engine.setScene(new LoadingScreen());

        // Requires UIActivity.gameOptions to be set before this scene is built, because boardStyle
        // and the other fields are read right away.
        settings = UIActivity.gameOptions;
        // The background is attached first, then the board sprite, which is sized from the world
        // size that createEngine adjusted.
        this.scene = new Scene();
        this.scene.attachChild(new BackgroundSprite(0, 0, BoardTextures.backgroundRegion));
        this.scene.attachChild(Board.createBoardSprite(settings.boardStyle, baseWidth, baseHeight));
        TextureRegion bkRegion = BoardTextures.defaultBoardRegion;
        // Styles 1, 2 and 3 choose their own board texture, while any other value, such as 0 or 4,
        // keeps the default board. The chosen board is placed at the options' boardX and boardY.
        switch (settings.boardStyle) {
            case 1:
                bkRegion = BoardTextures.ban1Region;
                break;
            case 2:
                bkRegion = BoardTextures.ban2Region;
                break;
            case 3:
                bkRegion = BoardTextures.ban3Region;
                break;
        }
        this.board = new Board(bkRegion, settings.boardX, settings.boardY);
        this.touchController = new TouchController();
        // ChessGame receives the board, the turn order, the touch controller, the engine, the
        // scene and this activity, so it can drive play and reach each of them.
        this.chessGame = new ChessGame(this.board, settings.humanFirst, this.touchController, this.engine,
                this.scene, this);
        // A single MoveHandler is given to both the game and the touch controller, so both act on
        // the same object. Both fields are set before the update handler that uses it is
        // registered.
        final MoveHandler moveHandler = new MoveHandler();
        this.chessGame.moveHandler = moveHandler;
        this.touchController.moveHandler = moveHandler;
        // All sounds load inside one try block. If a file fails, the error is reported, every
        // sound after it in the list keeps its earlier value, and the scene is still built.
        SoundFactory.setAssetBasePath("mfx/");
        try {
            SoundEffects.move = SoundFactory.createSound(engine.getSoundManager(), this, "ChessMove.ogg");
            SoundEffects.general = SoundFactory.createSound(engine.getSoundManager(), this, "General.ogg");
            SoundEffects.cannon = SoundFactory.createSound(engine.getSoundManager(), this, "Cannon.ogg");
            SoundEffects.rook = SoundFactory.createSound(engine.getSoundManager(), this, "Rook.ogg");
            SoundEffects.first = SoundFactory.createSound(engine.getSoundManager(), this, "first.ogg");
            SoundEffects.cavalry = SoundFactory.createSound(engine.getSoundManager(), this, "Cavalry.ogg");
            SoundEffects.soldier = SoundFactory.createSound(engine.getSoundManager(), this, "Soldier.ogg");
            SoundEffects.elephant = SoundFactory.createSound(engine.getSoundManager(), this, "Elephant.ogg");
            SoundEffects.generalChecked = SoundFactory.createSound(engine.getSoundManager(), this,
                    "GeneralChecked.ogg");
            SoundEffects.click = SoundFactory.createSound(engine.getSoundManager(), this, "Click.ogg");
            SoundEffects.win = SoundFactory.createSound(engine.getSoundManager(), this, "Win.ogg");
            SoundEffects.draw = SoundFactory.createSound(engine.getSoundManager(), this, "Draw.ogg");
            SoundEffects.lose = SoundFactory.createSound(engine.getSoundManager(), this, "Lose.ogg");
            SoundFactory.createSound(engine.getSoundManager(), this, "StartGame.ogg");
            SoundEffects.banhXeLan = SoundFactory.createSound(engine.getSoundManager(), this, "banhxelan.ogg");
            SoundEffects.chayBo = SoundFactory.createSound(engine.getSoundManager(), this, "chaybo.ogg");
            SoundFactory.createSound(engine.getSoundManager(), this, "ShotgunBlast.ogg");
        } catch (final IOException e) {
            ErrorHandler.report(e);
        }
        ChessGame.init();
        // The null check covers a failed music load in loadResources.
        if (settings.musicEnabled && PieceTextures.backgroundMusic != null) {
            PieceTextures.backgroundMusic.playLooped();
        }
        // The sound option switches sound on or off globally through SoundSettings rather than for
        // each effect.
        if (settings.soundEnabled) {
            SoundSettings.enable();
        } else {
            SoundSettings.disable();
        }
        // Level 1 searches 2 plies, and every other value searches 4. searchDepth is static, so
        // the setting applies to all TouchController instances.
        if (settings.level == 1) {
            TouchController.searchDepth = 2;
        } else {
            TouchController.searchDepth = 4;
        }
        // The update handler gets this activity and the shared move handler. The touch listener is
        // the field created when the activity itself is constructed.
        this.scene.registerUpdateHandler(new GameUpdateHandler(this, moveHandler));
        this.scene.setOnSceneTouchListener(this.touchListener);
        // Screen off pauses the music and records whether it had been playing. The only other
        // registered action is screen on, which resumes the music only if it had been playing.
        // Its flag is its own, apart from the one of onStop and onStart, as a lock runs both.
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    if (PieceTextures.backgroundMusic.isPlaying()) {
                        PieceTextures.backgroundMusic.pause();
                        CoTuongActivity.this.musicWasPlayingAtScreenOff = true;
                    } else {
                        CoTuongActivity.this.musicWasPlayingAtScreenOff = false;
                    }
                } else {
                    if (CoTuongActivity.this.musicWasPlayingAtScreenOff) {
                        PieceTextures.backgroundMusic.resume();
                    }
                }
            }
        };
        // The filter admits only screen off and screen on, which is why the receiver treats any
        // action other than screen off as screen on. The receiver stays registered until
        // onDestroy.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        this.registerReceiver(this.receiver, filter);
        return this.scene;
    }

    /**
     * Back closes an open child scene, or else asks before finishing, and Menu opens the game's
     * menu. Both return true so the system does not act on the key as well, and every other key
     * goes to the base class.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Writes a descending series of diagnostic log entries.
            int step = (int) (Math.random() * 10.0);
            // As in createScene, step is 0 to 9 and the values are logged innermost first. For
            // example, step 2 logs 0, 1 and 2 before the key is handled.
            if (step > 0) {
                int step1 = step - 1;
                if (step1 > 0) {
                    int step2 = step1 - 1;
                    if (step2 > 0) {
                        int step3 = step2 - 1;
                        if (step3 > 0) {
                            int step4 = step3 - 1;
                            if (step4 > 0) {
                                int step5 = step4 - 1;
                                if (step5 > 0) {
                                    int step6 = step5 - 1;
                                    if (step6 > 0) {
                                        int step7 = step6 - 1;
                                        if (step7 > 0) {
                                            int step8 = step7 - 1;
                                            if (step8 > 0) {
                                                int step9 = step8 - 1;
                                                if (step9 > 0) {
                                                    int step10 = step9 - 1;
                                                    if (step10 > 0) {
                                                        int step11 = step10 - 1;
                                                        if (step11 > 0) {
                                                            int step12 = step11 - 1;
                                                            if (step12 > 0) {
                                                                int step13 = step12 - 1;
                                                                if (step13 > 0) {
                                                                    int step14 = step13 - 1;
                                                                    if (step14 > 0) {
                                                                        int step15 = step14 - 1;
                                                                        if (step15 > 0) {
                                                                            logCountdown(step15 - 1);
                                                                        }
                                                                        Log.e("1062", String.valueOf(step15));
                                                                    }
                                                                    Log.e("904", String.valueOf(step14));
                                                                }
                                                                Log.e("900", String.valueOf(step13));
                                                            }
                                                            Log.e("862", String.valueOf(step12));
                                                        }
                                                        Log.e("961", String.valueOf(step11));
                                                    }
                                                    Log.e("905", String.valueOf(step10));
                                                }
                                                Log.e("942", String.valueOf(step9));
                                            }
                                            Log.e("1065", String.valueOf(step8));
                                        }
                                        Log.e("918", String.valueOf(step7));
                                    }
                                    Log.e("1025", String.valueOf(step6));
                                }
                                Log.e("873", String.valueOf(step5));
                            }
                            Log.e("982", String.valueOf(step4));
                        }
                        Log.e("929", String.valueOf(step3));
                    }
                    Log.e("920", String.valueOf(step2));
                }
                Log.e("1030", String.valueOf(step1));
            }
            Log.e("964", String.valueOf(step));
            // An open child scene is closed first, so Back never reaches the exit dialog while one
            // is shown.
            if (this.scene.hasChildScene()) {
                this.scene.back();
            } else {
                // Yes finishes the activity. No has no listener, so it only dismisses the dialog.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle("Exit Game")
                        .setMessage("Are you sure?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                CoTuongActivity.this.finish();
                            }
                        }).setNegativeButton("No", null).show();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // chessGame is assigned only in createScene, so this branch relies on the scene having
            // been built.
            this.chessGame.menu.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the ad helper after the base onCreate has run. When a static check reports true, it
     * then calls two of the helper's methods in a fixed order.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Keeps a reference to the activity in its own field.
            this.instance = this;
            this.banner = null;

            // The helper is resolved by name; reflective failures are unwrapped to their cause.
            // Neither interstitial field is assigned earlier in onCreate, so the helper receives
            // whatever these fields currently hold. The banner argument is passed as null.
            try {
                this.adManager = ReflectionHelper.findClass("o.\ufef4")
                        .getDeclaredConstructor(Activity.class, MoPubView.class, MoPubInterstitial.class,
                                MoPubInterstitial.class)
                        .newInstance(this, null, this.interstitialAd, this.pendingInterstitialAd);
            } catch (Throwable e) {
                throw e.getCause();
            }

            // A static method on another class, invoked with a null target, returns the Boolean
            // that decides whether the two helper calls below run.
            Boolean adsEnabled;
            try {
                adsEnabled = (Boolean) ReflectionHelper.findClass("o.\u012b").getMethod("\u02ca").invoke(null);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // When the flag is false, the helper still exists, but neither of the two methods is
            // invoked.
            if (adsEnabled) {
                try {
                    ReflectionHelper.findClass("o.\ufef4").getMethod("\u037a").invoke(this.adManager);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                try {
                    ReflectionHelper.findClass("o.\ufef4").getMethod("\u02bd").invoke(this.adManager);
                } catch (Throwable e) {
                    throw e.getCause();
                }
            }
        } catch (Throwable undeclared) {
            // Whatever was thrown, checked or not, leaves onCreate unchanged through rethrow, so
            // the method needs no throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Records whether the music was playing before pausing it, so onStart resumes only music that
     * was actually on. The analytics session ends after the base onStop has run.
     */
    @Override
    protected void onStop() {

        if (PieceTextures.backgroundMusic.isPlaying()) {
            PieceTextures.backgroundMusic.pause();
            this.musicWasPlaying = true;
        } else {
            this.musicWasPlaying = false;
        }
        super.onStop();
        FlurryAgent.onEndSession(this);

    }

    /**
     * Resumes music that onStop paused, then configures and starts the analytics session and logs
     * the load_main event.
     */
    @Override
    protected void onStart() {
        if (this.musicWasPlaying) {
            PieceTextures.backgroundMusic.resume();
        }
        super.onStart();
        // The analytics options set HTTPS on, log output off, event logging on and the log level
        // to verbose, all before the session starts.
        FlurryAgent.setUseHttps(true);
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.setLogEvents(true);
        FlurryAgent.setLogLevel(Log.VERBOSE);
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        FlurryAgent.logEvent("load_main");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * After the base onResume, a BlueKai instance held in a helper field is resumed if that field
     * is set. The field is read once for the check and again for the call.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            if (ReflectionHelper.findClass("o.\ufef4").getField("\u02ce").get(this.adManager) != null) {
                ((BlueKai) ReflectionHelper.findClass("o.\ufef4").getField("\u02ce")
                        .get(this.adManager)).resume();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Unregisters the screen receiver, then passes each interstitial the helper currently holds to
     * one cleanup call before the base onDestroy runs. Any failure leaves the method unchanged
     * through rethrow.
     */
    @Override
    protected void onDestroy() {
        try {
            this.unregisterReceiver(this.receiver);

            try {
                // Both getters run before either interstitial is used. Their results replace the
                // activity's own fields with the helper's current objects.
                this.interstitialAd = (MoPubInterstitial) ReflectionHelper.findClass("o.\ufef4").getMethod("\u1fbe")
                        .invoke(this.adManager);
            } catch (Throwable e) {
                throw e.getCause();
            }
            try {
                this.pendingInterstitialAd = (MoPubInterstitial) ReflectionHelper.findClass("o.\ufef4")
                        .getMethod("\u02be").invoke(this.adManager);
            } catch (Throwable e) {
                throw e.getCause();
            }

            // Each interstitial is checked for null on its own, so one being absent does not skip
            // the other.
            if (this.interstitialAd != null) {
                this.interstitialAd.ʿ();
            }
            if (this.pendingInterstitialAd != null) {
                this.pendingInterstitialAd.ʿ();
            }
            super.onDestroy();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Places the game surface, which the engine renders into, inside a FrameLayout that fills the
     * window and becomes the content view.
     */
    @Override
    protected final void initLayout() {

        final FrameLayout frameLayout = new FrameLayout(this);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics());

        this.surfaceView = new GameSurfaceView(this);
        this.surfaceView.setRenderer(this.engine);

        // The surface takes the base class's layout parameters, copied into FrameLayout parameters
        // so the frame can position it.
        final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
                (ViewGroup.MarginLayoutParams) BaseGameActivity.createSurfaceViewLayoutParams());
        frameLayout.addView(this.surfaceView, frameLayoutLayoutParams);
        this.setContentView(frameLayout, layoutParams);
    }

    @Override
    public void ˊ(MoPubView banner) {
    }

    /**
     * A no-fill error is ignored. Any other error code leads to the call below on the banner that
     * failed.
     */
    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        if (errorCode != MoPubErrorCode.NETWORK_NO_FILL) {
            banner.ˋ();
        }
    }

    /**
     * If the helper's BlueKai field is set, one helper method is invoked reflectively. As in
     * onCreate, a reflective failure is unwrapped to its cause and passed on through rethrow.
     */
    @Override
    public void ˋ(MoPubView banner) {
        try {
            if (ReflectionHelper.findClass("o.\ufef4").getField("\u02ce").get(this.adManager) != null) {
                try {
                    ReflectionHelper.findClass("o.\ufef4").getMethod("\u02cf").invoke(this.adManager);
                } catch (Throwable e) {
                    throw e.getCause();
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void ˎ(MoPubView banner) {
    }

    @Override
    public void ˏ(MoPubView banner) {
    }

    /**
     * Writes a debug log entry, then calls a method on the interstitial that reported.
     */
    @Override
    public void ˊ(MoPubInterstitial interstitial) {
        Log.e("DEBUG MOPUB", "onInterstitialLoaded()");
        interstitial.ʼ();
    }

    /**
     * A no-fill error is ignored. Any other error code leads to the call below on the interstitial
     * that failed.
     */
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        if (errorCode != MoPubErrorCode.NETWORK_NO_FILL) {
            interstitial.ᐝ();
        }
    }

    @Override
    public void ˋ(MoPubInterstitial interstitial) {
        Log.e("DEBUG MOPUB", "onInterstitialShown()");
    }

    /**
     * Follows the same pattern as the banner callback: when the helper's BlueKai field is set, one
     * helper method runs. This method is a different one from the banner's.
     */
    @Override
    public void ˎ(MoPubInterstitial interstitial) {
        try {
            if (ReflectionHelper.findClass("o.\ufef4").getField("\u02ce").get(this.adManager) != null) {
                try {
                    ReflectionHelper.findClass("o.\ufef4").getMethod("\u02ce").invoke(this.adManager);
                } catch (Throwable e) {
                    throw e.getCause();
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void ˏ(MoPubInterstitial interstitial) {
    }

    /**
     * The success flag and message from a data post are not used.
     */
    @Override
    public void onDataPosted(final boolean success, final String message) {
    }

    // Writes a shorter descending series of diagnostic log entries.
    private void logShortCountdown(int step) {
        // For a step up to 5, this logs the values 0 through step, innermost first. From 6 on,
        // step5 is positive, so logCountdown is called with step minus 6 first:
        // logShortCountdown(8) has logCountdown log 0, 1 and 2, then logs 3 through 8 itself.
        if (step > 0) {
            int step1 = step - 1;
            if (step1 > 0) {
                int step2 = step1 - 1;
                if (step2 > 0) {
                    int step3 = step2 - 1;
                    if (step3 > 0) {
                        int step4 = step3 - 1;
                        if (step4 > 0) {
                            int step5 = step4 - 1;
                            if (step5 > 0) {
                                logCountdown(step5 - 1);
                            }
                            Log.e("1062", String.valueOf(step5));
                        }
                        Log.e("904", String.valueOf(step4));
                    }
                    Log.e("900", String.valueOf(step3));
                }
                Log.e("862", String.valueOf(step2));
            }
            Log.e("1044", String.valueOf(step1));
        }
        Log.e("883", String.valueOf(step));
    }

    // Writes a descending series of diagnostic log entries.
    private void logCountdown(int step) {
        // For a step up to 14, this logs 0 through step, innermost first. From 15 on,
        // logShortCountdown is called with step minus 15 first, so logCountdown(17) logs 0, 1 and
        // 2 through it, then logs 3 through 17 itself. Each hop lowers the argument, so the mutual
        // recursion ends.
        if (step > 0) {
            int step1 = step - 1;
            if (step1 > 0) {
                int step2 = step1 - 1;
                if (step2 > 0) {
                    int step3 = step2 - 1;
                    if (step3 > 0) {
                        int step4 = step3 - 1;
                        if (step4 > 0) {
                            int step5 = step4 - 1;
                            if (step5 > 0) {
                                int step6 = step5 - 1;
                                if (step6 > 0) {
                                    int step7 = step6 - 1;
                                    if (step7 > 0) {
                                        int step8 = step7 - 1;
                                        if (step8 > 0) {
                                            int step9 = step8 - 1;
                                            if (step9 > 0) {
                                                int step10 = step9 - 1;
                                                if (step10 > 0) {
                                                    int step11 = step10 - 1;
                                                    if (step11 > 0) {
                                                        int step12 = step11 - 1;
                                                        if (step12 > 0) {
                                                            int step13 = step12 - 1;
                                                            if (step13 > 0) {
                                                                int step14 = step13 - 1;
                                                                if (step14 > 0) {
                                                                    logShortCountdown(step14 - 1);
                                                                }
                                                                Log.e("966", String.valueOf(step14));
                                                            }
                                                            Log.e("1022", String.valueOf(step13));
                                                        }
                                                        Log.e("960", String.valueOf(step12));
                                                    }
                                                    Log.e("1009", String.valueOf(step11));
                                                }
                                                Log.e("889", String.valueOf(step10));
                                            }
                                            Log.e("1010", String.valueOf(step9));
                                        }
                                        Log.e("876", String.valueOf(step8));
                                    }
                                    Log.e("1036", String.valueOf(step7));
                                }
                                Log.e("1078", String.valueOf(step6));
                            }
                            Log.e("986", String.valueOf(step5));
                        }
                        Log.e("898", String.valueOf(step4));
                    }
                    Log.e("866", String.valueOf(step3));
                }
                Log.e("901", String.valueOf(step2));
            }
            Log.e("993", String.valueOf(step1));
        }
        Log.e("922", String.valueOf(step));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown as it is, whatever its
        // type. The RuntimeException return type lets callers write throw rethrow(e), so the
        // compiler sees that branch end.
        throw (T) thrown;
    }

    /**
     * Built during field initialisation with this activity, before onCreate runs. createScene
     * attaches it to the scene as the touch listener.
     */
    public TouchListener touchListener = new TouchListener(this);
    /**
     * Set by onStop and read by onStart. It starts as false, so the first onStart resumes nothing.
     */
    boolean musicWasPlaying = false;
    /** Set when the screen turns off and read when it turns on. */
    boolean musicWasPlayingAtScreenOff = false;
}
