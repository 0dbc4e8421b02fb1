/*
 * The constructor ties each scene to the activity's data and the shared BoundCamera, gives it a
 * fresh HUD and makes the scene its own touch listener. A subclass fills arTR and arTTR in
 * plusLoadContents; LoadResource calls it, loads every entry into an atlas of its own and keys the
 * region by name, and getSprite and the other builders then work from those names. EndSceneRelease
 * unloads every atlas it made, forgets the names, empties the HUD and then calls
 * plusEndSceneRelease. After that, getSprite finds no name and returns null.
 */
package miroTo;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.HashMap;

import isy.ogn.escape6.mld.GameData;
import isy.ogn.escape6.mld.PlayerData;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Base of every scene: its own HUD on the shared camera, the textures it queues in arTR / arTTR
 * and loads by name, and the helpers the scenes build their sprites and texts with.
 */
public abstract class BaseScene extends Scene implements IOnSceneTouchListener {
    public MultiSceneActivity ma;
    public GameData gd;
    public PlayerData pd;
    public BoundCamera mycam;
    public HUD myhud;
    public POS pos;
    /**
     * Set by BTsprite.checkTouch; a release only counts on the button stored here.
     */
    public Sprite lastbt;
    public ArrayList<TextureCode> arTR;
    public ArrayList<DefineAnimatedSpriteBase> arTTR;
    public boolean useAnalogStick;
    public AnalogStickClass asc;
    /**
     * Keyed by TextureCode.name; a second entry with the same name replaces the first region here,
     * while both atlases stay in atlases until release.
     */
    private HashMap<String, ITextureRegion> textures;
    private HashMap<String, ITiledTextureRegion> tiledTextures;
    /**
     * Every atlas this scene created, so that EndSceneRelease can unload them all.
     */
    private ArrayList<BitmapTextureAtlas> atlases;

    public BaseScene(MultiSceneActivity pma) {
        ma = pma;
        gd = ma.gd;
        pd = ma.pd;
        // Every scene but MainScene is laid out in screen coordinates, so a new scene starts with
        // the camera back on the screen.
        mycam = (BoundCamera) ma.camera;
        // Clears any chase target left by the previous scene, which would otherwise keep moving
        // the camera's centre away from 400,240, the middle of the 800x480 layout.
        mycam.setChaseEntity(null);
        mycam.setCenter(400, 240);
        myhud = new HUD();
        // The HUD is drawn over the scene in screen coordinates, so its buttons stay in place
        // while the camera moves.
        mycam.setHUD(myhud);
        pos = new POS();
        arTR = new ArrayList<TextureCode>();
        arTTR = new ArrayList<DefineAnimatedSpriteBase>();
        textures = new HashMap<String, ITextureRegion>();
        tiledTextures = new HashMap<String, ITiledTextureRegion>();
        atlases = new ArrayList<BitmapTextureAtlas>();
        // Every asset path below is taken relative to gfx/, so each code is given without that
        // folder.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        setOnSceneTouchListener(this);
    }

    /**
     * Queues the scene's textures, then loads each from gfx/<code>.png under its name.
     */
    public void LoadResource() {
        // This must come first: the subclass fills arTR and arTTR here, and the loops below read
        // them.
        plusLoadContents();
        for (TextureCode tc : arTR) {
            textures.put(tc.name, LoadTextureRegion(tc.code));
        }
        for (DefineAnimatedSpriteBase das : arTTR) {
            BitmapTextureAtlas bta = newAtlas();
            // The whole image sits at the atlas origin and is cut into grid.x columns and grid.y
            // rows; for example, a 256x128 image with a 4x2 grid gives eight tiles of 64x64.
            tiledTextures.put(das.mytc.name, BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bta, ma, das.mytc.code + ".png", 0, 0, das.grid.x, das.grid.y));
            // The region can only be drawn once its atlas is loaded into the texture manager.
            bta.load();
        }
    }

    public ITextureRegion LoadTextureRegion(String code) {
        BitmapTextureAtlas bta = newAtlas();
        // Each image gets its own atlas at 0,0, so nothing is packed and no two regions share a
        // texture, at the cost of one 2048x2048 texture per image.
        ITextureRegion tr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bta, ma, code + ".png", 0, 0);
        bta.load();
        return tr;
    }

    private BitmapTextureAtlas newAtlas() {
        BitmapTextureAtlas bta = new BitmapTextureAtlas(ma.getTextureManager(), 2048, 2048, TextureOptions.BILINEAR);
        atlases.add(bta);
        return bta;
    }

    /** Null, with a print, where the name was not loaded. */
    public Sprite getSprite(String name) {
        ITextureRegion tr = textures.get(name);
        if (tr == null) {
            print("not loaded:" + name);
            return null;
        }
        return getSprite(tr);
    }

    public Sprite getSprite(ITextureRegion tr) {
        return new Sprite(0, 0, tr, ma.getVertexBufferObjectManager());
    }

    public AnimatedSprite getAnimatedSprite(String name) {
        ITiledTextureRegion tr = getTiledTextureRegion(name);
        if (tr == null) {
            print("not loaded:" + name);
            return null;
        }
        return new AnimatedSprite(0, 0, tr, ma.getVertexBufferObjectManager());
    }

    public ITiledTextureRegion getTiledTextureRegion(String name) {
        return tiledTextures.get(name);
    }

    public BTsprite getBTsprite(String name) {
        return getBTsprite(textures.get(name));
    }

    public BTsprite getBTsprite(ITextureRegion tr) {
        return new BTsprite(0, 0, tr, this);
    }

    /** A button with its text centred. */
    public BTTextSprite getBTTextSprite_C(String name, Font font, boolean scaling) {
        return new BTTextSprite(0, 0, textures.get(name), this, 1, font, 0, scaling);
    }

    public Text getTEXT_L(Font font, int length) {
        // length fixes how many characters the Text's buffers hold, so a later setText cannot be
        // longer than this.
        return new Text(0, 0, font, "", length, new TextOptions(TextOptions.HorizontalAlign.LEFT), ma.getVertexBufferObjectManager());
    }

    public Text getTEXT_C(Font font, int length) {
        return new Text(0, 0, font, "", length, new TextOptions(TextOptions.HorizontalAlign.CENTER), ma.getVertexBufferObjectManager());
    }

    public Text getTEXT_R(Font font, int length) {
        return new Text(0, 0, font, "", length, new TextOptions(TextOptions.HorizontalAlign.RIGHT), ma.getVertexBufferObjectManager());
    }

    public void print(String s) {
        Log.d("ae", s);
    }

    /**
     * A full-screen rectangle of col fades in on top of the HUD; l fires at its end.
     */
    public void setFadeOut(float sec, Color col, IEntityModifierListener l) {
        // The rectangle is 800x480 at 0,0 on the HUD, so it covers the whole screen wherever the
        // camera has moved.
        Rectangle rect = new Rectangle(0, 0, 800, 480, ma.getVertexBufferObjectManager());
        rect.setColor(col);
        rect.setAlpha(0);
        // The largest z-index keeps it above the HUD's other entities whenever they are sorted by
        // z-index.
        rect.setZIndex(Integer.MAX_VALUE);
        myhud.attachChild(rect);
        // The rectangle is not detached here; it stays on the HUD until EndSceneRelease empties
        // it.
        rect.registerEntityModifier(new AlphaModifier(sec, 0, 1, l));
    }

    /**
     * Releases the scene's textures and HUD.
     */
    public void EndSceneRelease() {
        for (BitmapTextureAtlas bta : atlases) {
            bta.unload();
        }
        atlases.clear();
        // The maps are cleared together with the atlases, so no name can lead to a region whose
        // atlas has been unloaded.
        textures.clear();
        tiledTextures.clear();
        // This detaches the HUD's entities but does not dispose of them.
        myhud.detachChildren();
        // This runs last, after the shared textures are gone, and releases whatever the subclass
        // holds itself.
        plusEndSceneRelease();
    }

    public void callURL(String url) {
        // ACTION_VIEW lets Android choose the app for the URL's scheme; when no app accepts it,
        // startActivity throws ActivityNotFoundException.
        ma.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void sendTweet(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The intent names no app, so Android offers every app that accepts plain text with
        // EXTRA_TEXT.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        ma.startActivity(intent);
    }

    /** Hides the entity when its modifier ends. */
    public IEntityModifierListener getIML_vis_false() {
        return new IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // pItem is the entity the modifier ran on, so one listener can serve several
                // entities.
                pItem.setVisible(false);
            }
        };
    }

    /** The game plays no music, so there is none to pause. */
    public void pauseMusic() {
    }

    /** The game plays no music, so there is none to restart. */
    public void restartMusic() {
    }

    /** Called every frame by the scenes; no work is queued for it. */
    public void batchDetLoop() {
    }

    public abstract void prepare();

    public abstract void plusLoadContents();

    public abstract void plusEndSceneRelease();

    /**
     * Each scene handles keys itself; as with Android's dispatchKeyEvent, it returns true when the
     * key is consumed.
     */
    public abstract boolean dispatchKeyEvent(KeyEvent e);

    @Override
    public abstract boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
