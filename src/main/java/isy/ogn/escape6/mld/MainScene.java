/*
 * Runs the scene where a player character walks through the rooms of one area, checks objects and
 * opens the item, system and warp menus. plusLoadContents reads the area data, builds one
 * OBJASprite per object of every room in the area, fills width, and queues the textures that the
 * TXS and TLTXS entries say are needed. prepare then builds the parallax background, walls, the
 * layered player sprite, the objects, the HUD and the menu helpers, and it relies on objs and
 * width already being set. Each frame, onManagedUpdate runs phone rings and flag triggers, room,
 * area or result changes, walking and contact detection. onSceneTouchEvent routes input by the
 * current PHASE, so phase is the shared state that decides which helper gets touches and whether
 * the player moves.
 */
package isy.ogn.escape6.mld;

import miroTo.AnalogStickClass;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.MultiSceneActivity;
import miroTo.POS;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBackIn;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseBounceIn;
import org.andengine.util.modifier.ease.EaseSineInOut;

/**
 * ゲームメインのシーン
 */
public class MainScene extends BaseScene {

	/* 変数定義群 */
	private PHASE phase;
	/**
	 * Gates both handlers: only MAIN moves the player and runs contact checks, MOVING blocks the
	 * per-frame block and all touch branches, and each menu phase sends touches to its own helper.
	 */
	private enum PHASE {
		WAIT,//何もしていない
		MOVING,//部屋の移動中
		MAIN,//歩き回ってる
		ITEMMENU,//アイテムメニュー
		SYSTEMMENU,//システムメニュー
		AKOTOWARPMENU,//ワープメニュー
		CHECKING,//アイテムを調べるなどの選択
		/**
		 * Set while the opening fade runs; no touch branch matches it and the MAIN movement block
		 * is skipped, until the fade listener switches to CHECKING.
		 */
		OPENING,
	}
	/**
	 * px is clamped between side plus half the body width and width minus side minus half the body
	 * width; py is clamped between 0 and under.
	 */
	private float px, py;//プレイヤー座標
	/**
	 * Copied from the analog stick result in onSceneTouchEvent and multiplied by spd each frame,
	 * so a partial tilt gives a proportionally slower walk.
	 */
	private POS movep;//スティックの入力量
	/**
	 * Added to the hair rotation every walking frame and reduced by 0.015 each frame until it
	 * reaches 0, so the swing slows down; it is reset to 1 in prepare and to 0.75 when walking
	 * stops.
	 */
	private float hrota;//前髪の回転量
	/**
	 * onHair becomes true once the hair spring-back modifier has been registered, so it is not
	 * re-registered every idle frame; a new left or right input sets it false again.
	 */
	private boolean onl, onr, onu, ond, onHair;//px,py操作のための 現在キー入力している向き
	private boolean oneTouch;
	private float spd;//移動スピード
	private boolean isRight;//現在プレイヤーが右を向いているか
	/**
	 * Starts at 90 and only counts up while a call is ringing; a ring plays when it passes 180, so
	 * the first ring comes 91 frames in and later rings every 181 frames.
	 */
	private int phoneCount;//呼び出し音などのカウント用
	/**
	 * Room width from the area data for pd.nowRoomName; it bounds the camera, places the right
	 * wall and the right void, and limits px and the parallax value.
	 */
	private int width;//ルームの幅
	/**
	 * Objects are placed so that their mypos.y is a height above this line; touches are also
	 * tested against it.
	 */
	private final int floorHeight = 368;//床の高さ
	/**
	 * Both the starting py and the largest py allowed while moving down.
	 */
	private final int under = 208;//プレイヤーのy座標の下限
	private final int side = 20;//左右に余白が存在する場合のその幅
	/**
	 * rect_side holds the two wall strips at x 0 and width-side; rect_void holds 200-wide black
	 * strips just outside the room on each side.
	 */
	private Rectangle[] rect_side = new Rectangle[2], rect_void = new Rectangle[2];//左右の壁とその外側の黒い領域
	/**
	 * Holds the objects of every room in the area, not just the current one; contact checks filter
	 * them by myroomName.
	 */
	private ArrayList<OBJASprite> objs;
	/**
	 * The object the player currently overlaps, or null; the search button opens its event and a
	 * null value opens the common "none" event.
	 */
	private OBJASprite hitObjs;//接触中オブジェクトがあれば
	/**
	 * back_extra is a second background layer that updateObjs shows in place of back for one room.
	 */
	private Sprite back, back_extra;
	private ParallaxBackground plb;
	private Rectangle rect_underSpace;
	private Rectangle rect_black;
	private Rectangle rect_opBlack;
	private Sprite sp_akoto_hair;
	private AnimatedSprite sp_akoto_body, sp_akoto_leg;
	/**
	 * sheet_player carries the position (px, py) and the camera chase; sheet_animPlayer inside it
	 * carries only the looping bob, so moving or clearing modifiers on sheet_player does not stop
	 * the bob.
	 */
	private Entity sheet_player, sheet_animPlayer;
	/**
	 * Marker shown above the player while hitObjs is set; it sits 80 units to one side and
	 * directionChange mirrors it.
	 */
	private Sprite sp_check;
	/**
	 * Floating marker placed by updateObjs when the current room appears in pd.soul_room.
	 */
	private AnimatedSprite sp_soul;
	/** メニューたち */
	private BTsprite bt_soul, bt_item, bt_menu, bt_search;
	/**
	 * The talk helper is shared: each menu helper is constructed with it, and the CHECKING phase
	 * sends touches to it.
	 */
	private TalkClass tc;
	private ItemMenuClass imc;
	private SystemMenuClass smc;
	private AkotoWarpMenuClass awmc;
	/**
	 * ui_hand_sl is the slot frame, ui_hand_item shows the held item's tile and ui_hand_name its
	 * name; updateHandItem keeps the three in step.
	 */
	private Sprite ui_hand_sl;private AnimatedSprite ui_hand_item;
	private Text ui_hand_name;

	/* テクスチャは列挙で管理させる */
	private enum TXS {
		/**
		 * Each constant supplies the key used with getSprite, the asset path, and a test that
		 * decides whether plusLoadContents queues it for this area.
		 */
		CURL {
			@Override
			public String getName() { return "bt_cur_L"; }
			@Override
			public String getCode() { return "common/bt_curL"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		BACK /*bg*/{
			@Override
			public String getName() { return "back"; }
			@Override
			public String getCode() { return "common/k6_back"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		/**
		 * Loaded only in area 0, the same area in which prepare uses this texture as back_extra.
		 */
		BACK_WASITU /*wasitu_bg*/{
			@Override
			public String getName() { return "k6_back_wasitu"; }
			@Override
			public String getCode() { return "common/k6_back_wasitu"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.myma.pd.nowArea==0; }
		},
		BT_DEFAULT /*all_menu*/{
			@Override
			public String getName() { return "bt_default"; }
			@Override
			public String getCode() { return "common/bt_default"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		BT_ITEMMENU /*menu_win*/{
			@Override
			public String getName() { return "bt_itemmenu"; }
			@Override
			public String getCode() { return "common/bt_itemmenu"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		BT_ITEMMENU_MID{
			@Override
			public String getName() { return "bt_itemmenu_mid"; }
			@Override
			public String getCode() { return "common/bt_itemmenu_mid"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		UI_ITEM/*ui_item*/{
			@Override
			public String getName() { return "ui_item"; }
			@Override
			public String getCode() { return "common/ui_item"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		WINDOW_TALK/*window_talk.png*/{
			@Override
			public String getName() { return "window_talk"; }
			@Override
			public String getCode() { return "talk/window_talk"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		ICON_TALK/*icon_talk.png*/ {
			@Override
			public String getName() { return "icon_talk"; }
			@Override
			public String getCode() { return "talk/icon_talk"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		SP_CHECK/*sp_check.png*/ {
			@Override
			public String getName() { return "sp_check"; }
			@Override
			public String getCode() { return "akoto/sp_check"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		/**
		 * Both stick textures depend on useAnalogStick, which the constructor sets to true before
		 * loading runs.
		 */
		ANALOGSTICK_PANEL {
			@Override
			public String getName() { return "analogstick_panel"; }
			@Override
			public String getCode() { return "common/analogstick_panel"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return bs.useAnalogStick; }
		},
		ANALOGSTICK_STICK {
			@Override
			public String getName() { return "analogstick_stick"; }
			@Override
			public String getCode() { return "common/analogstick_stick"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return bs.useAnalogStick; }
		},
		SP_ITEMEMPTY/*sp_itemempty.png*/ {
			@Override
			public String getName() { return "sp_itemempty"; }
			@Override
			public String getCode() { return "menu/sp_itemempty"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		SP_CURSORITEM/*sp_cursorItem*/ {
			@Override
			public String getName() { return "sp_cursorItem"; }
			@Override
			public String getCode() { return "menu/sp_cursorItem"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		SP_CURSORHAND {
			@Override
			public String getName() { return "sp_cursorHand"; }
			@Override
			public String getCode() { return "menu/sp_cursorHand"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		SP_MAME {
			@Override
			public String getName() { return "sp_mame"; }
			@Override
			public String getCode() { return "menu/sp_mame"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		SP_CAKE {
			@Override
			public String getName() { return "sp_cake"; }
			@Override
			public String getCode() { return "menu/sp_cake"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		SP_AKOTO_HAIR {
			@Override
			public String getName() { return "akoto_hair"; }
			@Override
			public String getCode() { return "akoto/sp_akoto_hair"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		SP_DUMMY {
			@Override
			public String getName() { return "sp_dummy"; }
			@Override
			public String getCode() { return "akoto/sp_dummy"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		/** closeups */
		CLOSEUP_0{
			// The closeup and quiz textures are gated on whether GameData reports that closeup or
			// quiz number as present.
			@Override
			public String getName() { return "closeup_0"; }
			@Override
			public String getCode() { return "closeup/closeup_0"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.isExistCloseUp(0); }
		},
		CLOSEUP_1 {
			@Override
			public String getName() { return "closeup_1"; }
			@Override
			public String getCode() { return "closeup/closeup_1"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.isExistCloseUp(1); }
		},
		CLOSEUP_2 {
			@Override
			public String getName() { return "closeup_2"; }
			@Override
			public String getCode() { return "closeup/closeup_2"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.isExistCloseUp(2); }
		},
		CLOSEUP_3 {
			@Override
			public String getName() { return "closeup_3"; }
			@Override
			public String getCode() { return "closeup/closeup_3"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.isExistCloseUp(3); }
		},
		CLOSEUP_4 {
			@Override
			public String getName() { return "closeup_4"; }
			@Override
			public String getCode() { return "closeup/closeup_4"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.isExistCloseUp(4); }
		},
		CLOSEUP_5 {
			@Override
			public String getName() { return "closeup_5"; }
			@Override
			public String getCode() { return "closeup/closeup_5"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.isExistCloseUp(5); }
		},
		CLOSEUP_6 {
			@Override
			public String getName() { return "closeup_6"; }
			@Override
			public String getCode() { return "closeup/closeup_6"; }
			// Unlike the other closeups, this one is queued in every area.
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return true; }
		},
		CLOSEUP_7 {
			@Override
			public String getName() { return "closeup_7"; }
			@Override
			public String getCode() { return "closeup/closeup_7"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.isExistCloseUp(7); }
		},
		/** quiz */
		QUIZ_SHEET_0{
			@Override
			public String getName() { return "quiz_sheet_0"; }
			@Override
			public String getCode() { return "quiz/quiz_sheet_0"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.isExistQuizNum(0); }
		},
		QUIZ_SHEET_1{
			@Override
			public String getName() { return "quiz_sheet_1"; }
			@Override
			public String getCode() { return "quiz/quiz_sheet_1"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.isExistQuizNum(1); }
		},
		QUIZ_SHEET_2{
			@Override
			public String getName() { return "quiz_sheet_2"; }
			@Override
			public String getCode() { return "quiz/quiz_sheet_2"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.isExistQuizNum(2); }
		},
		QUIZ_SHEET_3{
			@Override
			public String getName() { return "quiz_sheet_3"; }
			@Override
			public String getCode() { return "quiz/quiz_sheet_3"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.isExistQuizNum(3); }
		},
		QUIZ_SHEET_4{
			@Override
			public String getName() { return "quiz_sheet_4"; }
			@Override
			public String getCode() { return "quiz/quiz_sheet_4"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.isExistQuizNum(4); }
		},
		QUIZ_SHEET_5{
			@Override
			public String getName() { return "quiz_sheet_5"; }
			@Override
			public String getCode() { return "quiz/quiz_sheet_5"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.isExistQuizNum(5); }
		},
		QUIZ_SHEET_6{
			@Override
			public String getName() { return "quiz_sheet_6"; }
			@Override
			public String getCode() { return "quiz/quiz_sheet_6"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.isExistQuizNum(6); }
		},
		/**
		 * QUIZ_BT_CUR and QUIZ_BTONE are both gated on quiz number 2, not on their own numbers.
		 */
		QUIZ_BT_CUR {
			@Override
			public String getName() { return "quiz_bt_cur"; }
			@Override
			public String getCode() { return "quiz/quiz_bt_cur"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.isExistQuizNum(2); }
		},
		QUIZ_BTONE {
			@Override
			public String getName() { return "quiz_btone"; }
			@Override
			public String getCode() { return "quiz/quiz_btone"; }
			@Override
			public boolean isLoad(GameData gd,BaseScene bs) { return gd.isExistQuizNum(2); }
		},
		/**
		 * The semicolon ends the constant list so that the abstract methods below can follow.
		 */
		;
		public abstract String getName();
		public abstract String getCode();
		/**
		 * isLoad gets the scene as well so that entries can read scene settings such as
		 * useAnalogStick.
		 */
		public abstract boolean isLoad(GameData gd,BaseScene bs);
	}
	/* タイル分割されたテクスチャ */
	private enum TLTXS {
		/**
		 * Each constant returns a freshly built DefineAnimatedSpriteBase on every getDas call,
		 * with its tile grid given by the Intint.
		 */
		SP_AKOTO_BODY {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("akoto_body", "akoto/sp_akoto_body", new Intint(4,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return true; }
		},
		SP_AKOTO_LEG {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("akoto_leg", "akoto/sp_akoto_leg", new Intint(3,2)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return true; }
		},
		BT_MAINS /*menu_icon*/{
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("bt_mains", "common/bt_mains", new Intint(2,2)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return true; }
		},
		ITEMS {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("items", "common/items", new Intint(10,3)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return true; }
		},
		WINDOW_MENU /*window_menu*/ {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("window_menu", "menu/window_menu", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return true; }
		},
		SP_SOUL /*sp_soul*/ {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("sp_soul", "common/sp_soul", new Intint(3,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return true; }
		},
		/**
		 * Every object entry builds a DefineAnimatedSpriteBase just to read its name and asks the
		 * area data whether any object uses that name, so object textures load only for areas that
		 * place them.
		 */
		OBJ_EMPTY60 {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("empty60", "objects/obj_empty60", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_DOOR {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("door", "objects/obj_door", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_DOOR2 {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("door2", "objects/obj_door2", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_DOOR3 {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("door3", "objects/obj_door3", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_DOORTOILET {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("doorToilet", "objects/obj_doorToilet", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_DOORCANT {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("doorCant", "objects/obj_doorCant", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_DOORCANTKIZU {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("doorCantKizu", "objects/obj_doorCantKizu", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_DOORTENKI {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("doorTenki", "objects/obj_doorTenki", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_DOORTENKIURA {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("doorTenkiUra", "objects/obj_doorTenkiUra", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_GENKAN {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("genkan", "objects/obj_genkan", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_TOILET {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("toilet", "objects/obj_toilet", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_TOILETPAPER {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("toiletpaper", "objects/obj_toiletpaper", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_TOILETMIRROR {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("toiletmirror", "objects/obj_toiletmirror", new Intint(2,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_MAT {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("mat", "objects/obj_mat", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_INFOBOOK {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("infobook", "objects/obj_infobook", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_KABEKEY {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("kabekey", "objects/obj_kabekey", new Intint(2,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_GOMIBAKO {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("gomibako", "objects/obj_gomibako", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_DOLL {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("doll", "objects/obj_doll", new Intint(2,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_SINBUN {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("sinbun", "objects/obj_sinbun", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_PICTURE {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("picture", "objects/obj_picture", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_KINKO {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("kinko", "objects/obj_kinko", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_KABIN {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("kabin", "objects/obj_kabin", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_GLASSTANA {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("glasstana", "objects/obj_glasstana", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_DENKI {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("denki", "objects/obj_denki", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_TVTANA {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("tvtana", "objects/obj_tvtana", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_tv {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("tv", "objects/obj_tv", new Intint(2,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_eakon {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("eakon", "objects/obj_eakon", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_table {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("table", "objects/obj_table", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_kakejiku {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("kakejiku", "objects/obj_kakejiku", new Intint(2,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_calender {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("calender", "objects/obj_calender", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_wasituchair {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("wasituchair", "objects/obj_wasituchair", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_wasituhikidasi {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("wasituhikidasi", "objects/obj_wasituhikidasi", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_wasitutable {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("wasitutable", "objects/obj_wasitutable", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_hanger {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("hanger", "objects/obj_hanger", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_konro {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("konro", "objects/obj_konro", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_sinku {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("sinku", "objects/obj_sinku", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_kankisen {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("kankisen", "objects/obj_kankisen", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_books {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("books", "objects/obj_books", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_kumonosu {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("kumonosu", "objects/obj_kumonosu", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_syokkidana {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("syokkidana", "objects/obj_syokkidana", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_reizouko {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("reizouko", "objects/obj_reizouko", new Intint(2,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_denwaharigami {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("denwaharigami", "objects/obj_denwaharigami", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_trophy {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("trophy", "objects/obj_trophy", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_houki {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("houki", "objects/obj_houki", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_syoujou {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("syoujou", "objects/obj_syoujou", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_danball {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("danball", "objects/obj_danball", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_kugiita {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("kugiita", "objects/obj_kugiita", new Intint(2,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_chokin {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("chokin", "objects/obj_chokin", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_tsumiki {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("tsumiki", "objects/obj_tsumiki", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_cupbox {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("cupbox", "objects/obj_cupbox", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_denwabook {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("denwabook", "objects/obj_denwabook", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_poster {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("poster", "objects/obj_poster", new Intint(2,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_denwa {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("denwa", "objects/obj_denwa", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_window {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("window", "objects/obj_window", new Intint(2,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_bag {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("bag", "objects/obj_bag", new Intint(2,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_pass3tansu {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("pass3tansu", "objects/obj_pass3tansu", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_pass3hikidasi {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("pass3hikidasi", "objects/obj_pass3hikidasi", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_jutan {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("jutan", "objects/obj_jutan", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_bronzzo {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("bronzzo", "objects/obj_bronzzo", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_ramp {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("ramp", "objects/obj_ramp", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_stove {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("stove", "objects/obj_stove", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_senpuki {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("senpuki", "objects/obj_senpuki", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_sofa {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("sofa", "objects/obj_sofa", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_soukoharigami {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("soukoharigami", "objects/obj_soukoharigami", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_soukotaol {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("soukotaol", "objects/obj_soukotaol", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_soukodanball {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("soukodanball", "objects/obj_soukodanball", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_mirror {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("mirror", "objects/obj_mirror", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_isyotansu {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("isyotansu", "objects/obj_isyotansu", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_tenkibox {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("tenkibox", "objects/obj_tenkibox", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_photo {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("photo", "objects/obj_photo", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_hatch {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("hatch", "objects/obj_hatch", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_ori {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("ori", "objects/obj_ori", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_hahen {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("hahen", "objects/obj_hahen", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_woodbox {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("woodbox", "objects/obj_woodbox", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		OBJ_nazokami {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("nazokami", "objects/obj_nazokami", new Intint(1,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return ad.isExistObjs(getDas().mytc.name); }
		},
		/**
		 * QUIZ_NUMS loads in every area; the other quiz sheets below depend on a particular quiz
		 * number being present.
		 */
		QUIZ_NUMS /*quiz_nums.png*/ {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("quiz_nums", "quiz/quiz_nums", new Intint(5,2)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return true; }
		},
		QUIZ_NUMS_MINI /*quiz_nums_mini.png*/ {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("quiz_nums_mini", "quiz/quiz_nums_mini", new Intint(5,2)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return gd.isExistQuizNum(5); }
		},
		QUIZ_BT_COLOR/*quiz_bt_color.png*/ {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("quiz_bt_color", "quiz/quiz_bt_color", new Intint(3,1)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return gd.isExistQuizNum(1); }
		},
		QUIZ_BT_PHONE/*quiz_bt_phone.png*/ {
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("quiz_bt_phone", "quiz/quiz_bt_phone", new Intint(6,2)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return gd.isExistQuizNum(3); }
		},
		QUIZ_BT_WEATHER /*quiz_bt_weather.png*/{
			@Override
			public DefineAnimatedSpriteBase getDas() { return new DefineAnimatedSpriteBase("quiz_bt_weather", "quiz/quiz_bt_weather", new Intint(2,2)); }
			@Override
			public boolean isLoad(AreaData ad,GameData gd) { return gd.isExistQuizNum(4); }
		},;
		public abstract DefineAnimatedSpriteBase getDas();
		/**
		 * isLoad takes the area data as its first argument so object entries can query it;
		 * plusLoadContents passes the freshly read area data.
		 */
		public abstract boolean isLoad(AreaData ad,GameData gd);
	}

	/**
	 * Z values for entities in the scene and in myhud; larger values are drawn on top once
	 * sortChildren runs.
	 */
	private final int ZTAG_FLOOR_BOTTOM = 4;
	private final int ZTAG_FLOOR_TOP = 5;
	private final int ZTAG_OBJS = 10;
	private final int ZTAG_SOUL = 11;
	private final int ZTAG_PLAYER = 20;
	private final int ZTAG_AK_HAIR = 21;
	private final int ZTAG_AK_LEG = 22;
	private final int ZTAG_AK_BODY = 23;
	private final int ZTAG_HUD_BUTTONS = 30;
	private final int ZTAG_ITEMMENU = 40;
	/**
	 * The item, system and warp menus share the same layer value; only one of them is opened at a
	 * time through phase.
	 */
	private final int ZTAG_SYSTEMMENU = 40;
	private final int ZTAG_AKOTOWARPMENU = 40;
	private final int ZTAG_TALKS = 50;
	/**
	 * Used for the room-change fade in myhud so that it covers buttons, menus and talk windows.
	 */
	private final int ZTAG_BLACK = 100;

	public MainScene(MultiSceneActivity baseActivity){
		super(baseActivity);
		// This plain white background is replaced by the parallax background in prepare.
		this.setBackground(new Background(1f,1f,1f));
		// Must be set before plusLoadContents so that the stick textures pass their isLoad test.
		useAnalogStick = true;
	}

	/**
	 * Builds every entity of the scene from the state set by plusLoadContents; the order matters
	 * because later steps read sprites and fields created earlier.
	 */
	@Override
	public void prepare() {
		print("/////MAIN START/////");
		// Starts in MAIN; the opening branch further down may replace it with OPENING.
		phase = PHASE.MAIN;

		/** 背景など */
		plb = new ParallaxBackground(0,0,0);
		back = getSprite(TXS.BACK.getName());
		// back_extra is created in every branch so that updateObjs can toggle it without a null
		// check; only area 0 gives it a different texture, and elsewhere it is a hidden copy of
		// back.
		if(pd.nowArea == 2){
			back_extra = getSprite(TXS.BACK.getName());back_extra.setVisible(false);
		} else if(pd.nowArea == 0){
			back_extra = getSprite(TXS.BACK_WASITU.getName());back_extra.setVisible(false);
		}else{
			back_extra = getSprite(TXS.BACK.getName());
			back_extra.setVisible(false);
		}
		// Fills the screen below the background image, for example with a background height of 400
		// it is a strip 80 tall starting at y 400 across 800.
		rect_underSpace = new Rectangle(0, back.getHeight(), 800, 480-back.getHeight(), ma.getVertexBufferObjectManager());
		rect_underSpace.setColor(0.2f,0.2f,0.2f);
		// The background layers move with the parallax value at factor -1, while the under strip
		// uses factor 0 and therefore does not scroll.
		plb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-1, back));
		if(back_extra!=null)plb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(-1, back_extra));
		plb.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(0, rect_underSpace));
		setBackground(plb);
		// The walls are as tall as the background and take the brown colour that updateObjs
		// switches for the one room.
		for(int i = 0;i<2;i++){
			rect_side[i] = new Rectangle(0,0,side,back.getHeight(),ma.getVertexBufferObjectManager());
			rect_side[i].setColor(0.5f,0.4f,0.3f);
			this.attachChild(rect_side[i]);
		}
		rect_side[0].setX(0);
		// Depends on width having been set by plusLoadContents; RoomChange repeats these
		// placements when width changes.
		rect_side[1].setX(width-side);
		for(int i = 0;i<2;i++){
			rect_void[i] = new Rectangle(0,0,200,back.getHeight(),ma.getVertexBufferObjectManager());
			rect_void[i].setColor(0.0f,0,0);
			this.attachChild(rect_void[i]);
		}
		// The left void ends at x 0 and the right void starts at width, so anything beyond the
		// room edge shows black.
		rect_void[0].setX(-rect_void[0].getWidth());
		rect_void[1].setX(width);

		/** 主人公の移動関係パラメータ  */
		onl=false;onr=false;onu=false;ond=false;
		// Movement flags start cleared so the player stands still until stick input arrives.
		onHair=false;hrota=1;movep = new POS();
		// px resumes from pd.px, while py always starts at the bottom limit.
		px = pd.px;
		py = under;
		// With a full stick tilt of magnitude 1, the player moves 5 units a frame sideways and 2.5
		// vertically.
		spd = 5f;
		isRight=false;
		sheet_player = new Entity();
		sheet_player.setZIndex(ZTAG_PLAYER);
		sheet_player.setPosition(px, py);
		this.attachChild(sheet_player);
		sheet_animPlayer = new Entity();
		sheet_player.attachChild(sheet_animPlayer);

		sp_akoto_hair = getSprite(TXS.SP_AKOTO_HAIR.getName());
		// Centring each part on x 0 makes px the player's horizontal centre, which the clamps and
		// contact checks rely on.
		sp_akoto_hair.setX(-sp_akoto_hair.getWidth()/2);
		sp_akoto_hair.setZIndex(ZTAG_AK_HAIR);
		sheet_animPlayer.attachChild(sp_akoto_hair);
		// The hair turns around a point 30 units below its top edge, so the swing looks like it
		// hangs from there.
		sp_akoto_hair.setRotationCenter(sp_akoto_hair.getWidth()/2, 30);
		sp_akoto_leg = getAnimatedSprite(TLTXS.SP_AKOTO_LEG.getDas().mytc.name);
		sp_akoto_leg.setX(-sp_akoto_leg.getWidth()/2);
		sp_akoto_leg.setZIndex(ZTAG_AK_LEG);
		sheet_animPlayer.attachChild(sp_akoto_leg);
		// Loops tiles 0 to 2 at 300 ms each.
		sp_akoto_leg.animate(new long[]{300,300,300}, 0, 2, true);
		sp_akoto_body = getAnimatedSprite(TLTXS.SP_AKOTO_BODY.getDas().mytc.name);
		sp_akoto_body.setX(-sp_akoto_body.getWidth()/2);
		sp_akoto_body.setZIndex(ZTAG_AK_BODY);
		sheet_animPlayer.attachChild(sp_akoto_body);

		sp_check = getSprite(TXS.SP_CHECK.getName());
		// Starts on the side matching the initial left-facing direction; directionChange moves it
		// to -80 when facing right.
		sp_check.setPosition(80-sp_check.getWidth()/2, -10);
		sp_check.setVisible(false);
		sheet_animPlayer.attachChild(sp_check);

		// Keeps the parallax value between 400 and width-400, half of an 800-wide view, for
		// example with width 1200 a px of 300 gives 400, 1000 gives 800 and 600 stays 600.
		if(pd.px <= 400 ){
			plb.setParallaxValue(400);
		}else if(pd.px >= width-400){
			plb.setParallaxValue(width-400);
		}else{
			plb.setParallaxValue(pd.px);
		}
		// Must run after the player parts are attached, since it bobs the container that holds
		// them.
		setFuyuAnime();

		// Every object of the area is attached here, whatever room it belongs to.
		for(int i = 0;i<objs.size();i++){
			OBJASprite tobj = objs.get(i);
			tobj.batchSprite(this);
			// Converts the floor-based height to screen y: with mypos.y 50 and sprite height 120,
			// y is 368-50-120 = 198, so the bottom sits 50 above the floor line.
			tobj.mysp.setPosition(tobj.mypos.x, floorHeight-tobj.mypos.y-tobj.mysp.getHeight());
			tobj.mysp.setZIndex(ZTAG_OBJS);
			this.attachChild(tobj.mysp);
		}
		hitObjs = null;
		sp_soul = getAnimatedSprite(TLTXS.SP_SOUL.getDas().mytc.name);
		sp_soul.setVisible(false);
		sp_soul.setZIndex(ZTAG_SOUL);
		sp_soul.animate(new long[]{500,500,500}, true);
		// This bob starts from y 0; updateObjs clears it and registers a new one after moving the
		// marker to y 250 in a room that lists it.
		sp_soul.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(
						new MoveYModifier(1.5f,sp_soul.getY(),sp_soul.getY()-10,EaseSineInOut.getInstance())
						,new MoveYModifier(1.5f,sp_soul.getY()-10,sp_soul.getY(),EaseSineInOut.getInstance())
				)));
		this.attachChild(sp_soul);

		// Called after sp_soul exists, because updateObjs positions it, and after back_extra and
		// rect_side exist, because it switches them.
		updateObjs();

		// Applies the ZIndex values set above so the player draws over the objects and the marker.
		this.sortChildren();

		/** HUD など */
		float btbx = 700;
		bt_search = getBTsprite(getTiledTextureRegion(TLTXS.BT_MAINS.getDas().mytc.name).getTextureRegion(0));
		bt_search.setPosition(btbx-bt_search.getWidth()/2, 348);
		myhud.attachChild(bt_search);
		bt_item = getBTsprite(getTiledTextureRegion(TLTXS.BT_MAINS.getDas().mytc.name).getTextureRegion(1));
		bt_item.setPosition(690-bt_item.getWidth(), 392);
		myhud.attachChild(bt_item);
		bt_menu = getBTsprite(getTiledTextureRegion(TLTXS.BT_MAINS.getDas().mytc.name).getTextureRegion(2));
		bt_menu.setPosition(710, 392);
		myhud.attachChild(bt_menu);
		bt_soul = getBTsprite(getTiledTextureRegion(TLTXS.BT_MAINS.getDas().mytc.name).getTextureRegion(3));
		bt_soul.setPosition(btbx-bt_soul.getWidth()/2, 436);
		myhud.attachChild(bt_soul);
		ui_hand_sl = getSprite(TXS.UI_ITEM.getName());
		ui_hand_sl.setPosition(400-ui_hand_sl.getWidth()/2, 480-ui_hand_sl.getHeight());
		myhud.attachChild(ui_hand_sl);
		ui_hand_item = getAnimatedSprite(TLTXS.ITEMS.getDas().mytc.name);
		// Centred at x 400 with its bottom at y 466; updateHandItem repeats this placement because
		// its hide animation moves the sprite.
		ui_hand_item.setPosition(400-ui_hand_item.getWidth()/2, 466-ui_hand_item.getHeight());
		ui_hand_item.setVisible(false);
		myhud.attachChild(ui_hand_item);
		ui_hand_name = getTEXT_C(gd.font_22, 20);
		ui_hand_name.setText("");
		ui_hand_name.setVisible(false);
		myhud.attachChild(ui_hand_name);
		// Sets the hand UI from pd.hand right after all three hand sprites exist.
		updateHandItem();

		// Stays fully transparent and hidden until RoomChange fades it in.
		rect_black = new Rectangle(0,0,800,480,ma.getVertexBufferObjectManager());
		rect_black.setColor(0,0,0);
		rect_black.setVisible(false);
		rect_black.setAlpha(0f);
		rect_black.setZIndex(ZTAG_BLACK );
		myhud.attachChild(rect_black);

		// Built first because each menu helper below is constructed with it.
		tc = new TalkClass(this, ZTAG_TALKS );
		imc = new ItemMenuClass(this,ZTAG_ITEMMENU, tc);
		smc = new SystemMenuClass(this, ZTAG_SYSTEMMENU, tc);
		awmc = new AkotoWarpMenuClass(this,ZTAG_AKOTOWARPMENU,tc);
		if(useAnalogStick){
			asc = new AnalogStickClass(this, ZTAG_HUD_BUTTONS );
			// Puts the stick centre at (100, 400), opposite the buttons.
			asc.setPositionCenter(new POS(100,400));
		}

		// Opaque full-screen cover that hides the scene until the opening fades in.
		rect_opBlack = new Rectangle(0,0,800,480,ma.getVertexBufferObjectManager());
		rect_opBlack.setColor(0,0,0);
		myhud.attachChild(rect_opBlack);
		// The opening runs once: after the 2-second fade the listener opens the opening event,
		// sets the phase to CHECKING, and saves isOpeningEnd, so later loads take the first
		// branch.
		if(pd.isOpeningEnd){
			rect_opBlack.setVisible(false);
		}else{
			sp_akoto_body.stopAnimation();
			// Holds body tile 3 while the opening plays, in place of the normal tile.
			sp_akoto_body.setCurrentTileIndex(3);
			phase = PHASE.OPENING;
			rect_opBlack.registerEntityModifier(
					new AlphaModifier(2f,1,0,new IEntityModifierListener(){
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
							pItem.setVisible(false);phase = PHASE.CHECKING;
							tc.open_event(gd.ed_opening.getEvent(ma));
							pd.isOpeningEnd = true;
							SPUtil.getInstance(ma).save_common(pd.isOpeningEnd, "isOpeningEnd");
						}
					}));
		}

		// Orders the HUD children so rect_black, at layer 100, covers the buttons.
		myhud.sortChildren();
		// Starting at 90 makes the first ring arrive about halfway through a normal interval.
		phoneCount = 90;

		// The camera follows sheet_player but cannot show anything beyond x 0 to width, so the
		// voids only show when the room is narrower than the view.
		mycam.setBounds(0, 0, width, 480);
		sheet_player.setX(px);
		mycam.setChaseEntity(sheet_player);
		mycam.updateChaseEntity();
	}

	/**
	 * このシーンで使うエリアデータ・オブジェクト・テクスチャの読み込み
	 */
	@Override
	public void plusLoadContents() {
		/** キューアップ / 調べるときに使用するグローバルな変数は.clearしてから使うこと */
		gd.arcloseup.clear();
		gd.arQuiz.clear();
		pd.setExistCloseUpItem();
		pd.setExistQuizItem();
		// The area data has to be read before width and objs are derived from it and before the
		// isLoad tests that query it.
		gd.readAreaData(ma, pd.nowArea);
		AreaData tad = gd.getAd();
		width = gd.getAd().getWidthRoom(pd.nowRoomName);print("//////////////// "+width);
		objs = new ArrayList<OBJASprite>();
		// Walks every room of the area and tags each OBJASprite with its room name, so one list
		// can serve the whole area.
		for(int i =0;i < gd.getAd().rd.size();i++){
			for(int k =0;k < gd.getAd().rd.get(i).getOD().size();k++){
				ObjectData tod = gd.getAd().rd.get(i).getOD().get(k);
				OBJASprite tobjs = new OBJASprite(ma,tod);
				tobjs.myroomName = gd.getAd().rd.get(i).getName();
				print("myrn:"+tobjs.myroomName);
				objs.add(tobjs);
			}
		}
		print("///:"+gd.arcloseup.size());
		// Queues a texture only if its isLoad test passes; prepare then fetches it by getName.
		for(int i = 0;i < TXS.values().length;i++){
			if(TXS.values()[i].isLoad(gd, this)){
				// An entry whose code is empty is not queued as a texture.
				if(!TXS.values()[i].getCode().isEmpty()){
					arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
				}
			}
		}
		// Tiled textures are tested against the area data read above so that only the objects the
		// area uses are loaded.
		for(int i = 0;i < TLTXS.values().length;i++){
			if(TLTXS.values()[i].isLoad(tad, gd)){
				DefineAnimatedSpriteBase tdas = TLTXS.values()[i].getDas();
				if(tdas!=null){
					arTTR.add(TLTXS.values()[i].getDas());
				}
			}
		}
	}

	/**
	 * Saves the area, room, position and play time when the scene ends, the same four values
	 * stored on each move.
	 */
	@Override
	public void plusEndSceneRelease() {
		SPUtil.getInstance(ma).save_common(pd.nowArea, "nowArea");
		SPUtil.getInstance(ma).save_common(pd.nowRoomName, "nowRoomName");
		SPUtil.getInstance(ma).save_common(pd.px, "px");
		SPUtil.getInstance(ma).save_common(pd.playtime, "playtime");print("saved");
	}

	/**
	 * Handles only a back-key press, which finishes the game through ma.GameFinish; it returns
	 * false for every key.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if(e.getAction()==KeyEvent.ACTION_DOWN){
			if(e.getKeyCode()==KeyEvent.KEYCODE_BACK){
				ma.GameFinish();
			}
		}

		return false;
	}

	/** 毎フレーム動作 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// The base update runs first, so modifiers and children advance before this frame's logic.
		super.onManagedUpdate(pSecondsElapsed);
		// Counted once per frame, so playtime is a frame count rather than seconds.
		pd.playtime++;
		/** Phoneの着信音 */
		if((pd.isFlagOn(ENUM_FLAGS.CALL1) && !pd.isFlagOn(ENUM_FLAGS.CALL1END) )
		|| (pd.isFlagOn(ENUM_FLAGS.CALL2) && !pd.isFlagOn(ENUM_FLAGS.CALL2END) )
		|| (pd.isFlagOn(ENUM_FLAGS.CALL3) && !pd.isFlagOn(ENUM_FLAGS.CALL3END) )
		|| (pd.isFlagOn(ENUM_FLAGS.CALL4) && !pd.isFlagOn(ENUM_FLAGS.CALL4END) ) ){
			// Counts only while some call flag is set without its matching END flag.
			phoneCount++;
			if(phoneCount>180){
				phoneCount = 0;
				gd.pse(SOUNDS.PHONE);
			}
		}
		// Sets the named flag every frame while the named item is held outside the named room and
		// CALL2 is not on.
		if(pd.isHaveItem("テレビリモコン") && !pd.nowRoomName.equals("倉庫") && !pd.isFlagOn(ENUM_FLAGS.CALL2) ){
			pd.flag_on("電話1回目");
		}
		// Sets the named flag every frame once all three named items have been got in the named
		// room and CALL4 is not on.
		if(pd.nowRoomName.equals("謎の部屋") && pd.isGotItem("赤いクレヨン") && pd.isGotItem("黒いクレヨン") && pd.isGotItem("サビた手錠") && !pd.isFlagOn(ENUM_FLAGS.CALL4) ){
			pd.flag_on("電話4回目");
		}

		/** 部屋の移動 */
		if(gd.movingFlag){
			phase = PHASE.MOVING;gd.movingFlag=false;
			// The target x from gd.movePx is copied into both px and pd.px before saving, so the
			// saved position is already the arrival point.
			px = gd.movePx;pd.px = (int)px;
			SPUtil.getInstance(ma).save_common(pd.nowArea, "nowArea");
			SPUtil.getInstance(ma).save_common(pd.nowRoomName, "nowRoomName");
			SPUtil.getInstance(ma).save_common(pd.px, "px");
			SPUtil.getInstance(ma).save_common(pd.playtime, "playtime");
			if(gd.onWarp){
				gd.pse(SOUNDS.WARP);
				sheet_player.setScaleCenter(0f, sp_akoto_body.getHeight()/2);
				// ScaleModifier takes the from and to values of x and then y, so over 0.3 s the
				// player widens from 1 to 4 while flattening from 1 to 0; RoomChange resets the
				// scale to 1.
				sheet_player.registerEntityModifier(new ScaleModifier(0.3f,1f,4f,1f, 0f, EaseBackIn.getInstance()));
				hitObjs = null;sp_check.setVisible(false);
			}
			// RoomChange switches the phase back to MAIN when its fade completes.
			RoomChange();
		}
		/** エリアの移動、シーンを作り直す */
		else if(gd.areaChangeFlag){
			// An area change cannot be done in place: the scene saves, fades for 0.5 s and loads a
			// new MainScene, which reads the new area in plusLoadContents.
			phase = PHASE.MOVING;gd.areaChangeFlag=false;gd.callingIntAD=true;
			SPUtil.getInstance(ma).save_common(pd.nowArea, "nowArea");
			SPUtil.getInstance(ma).save_common(pd.nowRoomName, "nowRoomName");
			SPUtil.getInstance(ma).save_common(pd.px, "px");
			SPUtil.getInstance(ma).save_common(pd.playtime, "playtime");
			setFadeOut(0.5f,Color.BLACK,new IEntityModifierListener(){@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
					EndSceneRelease();ma.CallLoadingScene(new MainScene(ma),true);
				}});
			// onWarp is cleared here because RoomChange, which otherwise clears it, does not run
			// for an area change.
			if(gd.onWarp){gd.onWarp=false;
				gd.pse(SOUNDS.WARP);
				sheet_player.setScaleCenter(0f, sp_akoto_body.getHeight()/2);
				sheet_player.registerEntityModifier(new ScaleModifier(0.3f,1f,4f,1f, 0f, EaseBounceIn.getInstance()));
			}
		}
		else if(gd.resultMoveFlag){
			// Same save and fade as an area change, but with a 1-second fade and ResultScene as
			// the next scene.
			phase = PHASE.MOVING;gd.resultMoveFlag=false;
			SPUtil.getInstance(ma).save_common(pd.nowArea, "nowArea");
			SPUtil.getInstance(ma).save_common(pd.nowRoomName, "nowRoomName");
			SPUtil.getInstance(ma).save_common(pd.px, "px");
			SPUtil.getInstance(ma).save_common(pd.playtime, "playtime");
			setFadeOut(1f,Color.BLACK,new IEntityModifierListener(){@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
					EndSceneRelease();ma.CallLoadingScene(new ResultScene(ma),false);
				}});
		}
		else if(phase != PHASE.MOVING){
			/**////////////////////////////////////////////////
			/** MAIN
			/**////////////////////////////////////////////////
			if(phase == PHASE.MAIN){
				if(onl){
					// movep.x is negative in this branch, so px decreases; for example a body 100
					// wide and side 20 stop px at 70.
					px+=spd*movep.x;
					if(px - sp_akoto_body.getWidth()/2<side){
						px = side+sp_akoto_body.getWidth()/2;
					}
					// The parallax follows only while px is strictly between 400 and width-400, so
					// near an edge it keeps its last value.
					if(px>400 && px < width-400)plb.setParallaxValue(px);
					pd.px = (int)px;
					// From hrota 1 the step shrinks by 0.015 a frame and reaches 0 after about 67
					// frames; the total swing is capped at -30 degrees.
					hrota-=(0.015f);
					if(hrota <= 0f){
						hrota = 0f;
					}
					sp_akoto_hair.setRotation(sp_akoto_hair.getRotation()-hrota);
					if(sp_akoto_hair.getRotation() <= -30f){
						sp_akoto_hair.setRotation(-30f);
					}
				}else if(onr){
					px+=spd*movep.x;
					if(px + sp_akoto_body.getWidth()/2>width-side){
						px = width-side-sp_akoto_body.getWidth()/2;
					}
					if(px>400 && px < width-400)plb.setParallaxValue(px);
					pd.px = (int)px;
					hrota-=(0.015f);
					if(hrota <= 0f){
						hrota = 0f;
					}
					// Mirror of the left branch: the swing grows toward +30 degrees.
					sp_akoto_hair.setRotation(sp_akoto_hair.getRotation()+hrota);
					if(sp_akoto_hair.getRotation() >= 30f){
						sp_akoto_hair.setRotation(30f);
					}
				}
				// Applied every MAIN frame even without horizontal input, so px edits made
				// elsewhere take effect here.
				sheet_player.setX(px);
				if(onu){
					// Vertical speed is half of spd and negative movep.y moves up, clamped at 0;
					// with ond the clamp is at under.
					py+=(spd/2)*movep.y;
					if(py < 0){
						py = 0;
					}
					// Clearing the modifiers on sheet_player leaves the bob alone, because that
					// loop runs on sheet_animPlayer.
					sheet_player.clearEntityModifiers();
					sheet_player.setY(py);
				}else if(ond){
					py+=(spd/2)*movep.y;
					if(py > under){
						py = under;
					}
					sheet_player.clearEntityModifiers();
					sheet_player.setY(py);
				}

				// Contact uses the player's centre: px must lie inside the object's x span and cy,
				// the player y plus half the body height, inside its y span; the first object in
				// list order that matches in the current room becomes hitObjs.
				if(hitObjs == null){
					float cy = sheet_player.getY()+sp_akoto_body.getHeight()/2;
					for(int i = 0;i < objs.size();i++){
						OBJASprite tobjs = objs.get(i);
						if(tobjs.myroomName.equals(pd.nowRoomName)){
							if(px>tobjs.mysp.getX()&&px<tobjs.mysp.getX()+tobjs.mysp.getWidth()){
								if(cy<tobjs.mysp.getY()+tobjs.mysp.getHeight() && cy > tobjs.mysp.getY() ){
									sp_check.clearEntityModifiers();
									// The marker pops in from 0 to full size with an overshoot
									// ease and plays the discovery sound once per new contact.
									sp_check.setScale(0.3f);
									sp_check.registerEntityModifier(
											new ScaleModifier(0.3f, 0,1,EaseBackOut.getInstance()));
									sp_check.setVisible(true);
									hitObjs = tobjs;
									gd.pse(SOUNDS.DISCOVER);
									break;
								}
							}
						}
					}
				}else{
					// Tests overlap against any object in the current room, not just hitObjs, so
					// stepping straight onto an overlapping neighbour keeps the earlier hitObjs.
					boolean hit = false;
					float cy = sheet_player.getY()+sp_akoto_body.getHeight()/2;
					for(int i = 0;i < objs.size();i++){
						OBJASprite tobjs = objs.get(i);
						if(tobjs.myroomName.equals(pd.nowRoomName)){
							if(px>tobjs.mysp.getX()&&px<tobjs.mysp.getX()+tobjs.mysp.getWidth()
									&& cy<tobjs.mysp.getY()+tobjs.mysp.getHeight() && cy > tobjs.mysp.getY() ){
								hit=true;break;
							}
						}
					}
					if(!hit){
						hitObjs = null;
						sp_check.clearEntityModifiers();
						// Shrinks the marker over 0.2 s, with getIML_vis_false providing the
						// finish listener.
						sp_check.registerEntityModifier(new ScaleModifier(0.2f, 1, 0, getIML_vis_false() ));
					}
				}
			}
			/**////////////////////////////////////////////////
			/** SYSTEMMENU
			/**////////////////////////////////////////////////
			else if(phase == PHASE.SYSTEMMENU){
				// The system menu is the only menu that needs a per-frame update here.
				smc.update();
			}

			// Once both horizontal flags are off, the hair eases back to 0 over 0.7 s; onHair
			// makes this happen once per stop, and hrota is primed to 0.75 for the next swing.
			if(!onr&&!onl&&!onHair){
				hrota = 0.75f;
				onHair = true;
				sp_akoto_hair.clearEntityModifiers();
				sp_akoto_hair.registerEntityModifier(
						new RotationModifier(0.7f,sp_akoto_hair.getRotation(),0f,EaseBackOut.getInstance()));
			}
			// One-shot requests raised outside this scene; each is cleared after being served
			// once.
			if(gd.forceObjsUpdate){
				this.updateObjs();
				gd.forceObjsUpdate = false;
			}
			if(gd.forceHandItemUpdate){
				this.updateHandItem();
				gd.forceHandItemUpdate = false;
			}
			// These pose requests form an else-if chain, so only one is applied per frame and any
			// others wait for following frames.
			if(gd.changePlayerAnime_Ude){
				gd.changePlayerAnime_Ude = false;
				sp_akoto_leg.setFlippedHorizontal(false);
				sp_akoto_leg.stopAnimation();
				sp_akoto_leg.setCurrentTileIndex(3);
				sp_akoto_body.stopAnimation();
				sp_akoto_body.setCurrentTileIndex(1);
			}else if(gd.changePlayerAnime_think){
				gd.changePlayerAnime_think = false;
				sp_akoto_body.stopAnimation();
				sp_akoto_body.setCurrentTileIndex(3);
				sp_akoto_leg.setFlippedHorizontal(isRight);
				// The walk loop restarts only if it is not already running, so an ongoing cycle is
				// not reset to tile 0.
				if(!sp_akoto_leg.isAnimationRunning()){
					sp_akoto_leg.stopAnimation();
					sp_akoto_leg.animate(new long[]{300,300,300}, 0, 2, true);
				}
			}else if(gd.changePlayerAnime_Temochi){
				gd.changePlayerAnime_Temochi = false;
				sp_akoto_body.stopAnimation();
				sp_akoto_body.setCurrentTileIndex(2);
				sp_akoto_leg.setFlippedHorizontal(isRight);
				if(!sp_akoto_leg.isAnimationRunning()){
					sp_akoto_leg.stopAnimation();
					sp_akoto_leg.animate(new long[]{300,300,300}, 0, 2, true);
				}
			}else if(gd.changePlayerAnime_Normal){
				gd.changePlayerAnime_Normal = false;
				sp_akoto_leg.setFlippedHorizontal(isRight);
				if(!sp_akoto_leg.isAnimationRunning()){
					sp_akoto_leg.stopAnimation();
					sp_akoto_leg.animate(new long[]{300,300,300}, 0, 2, true);
				}
				sp_akoto_body.stopAnimation();
				sp_akoto_body.setCurrentTileIndex(0);
			}
			// Keeps the camera on the player every non-moving frame, then runs batchDetLoop.
			mycam.updateChaseEntity();
			batchDetLoop();
		}
	}

	/**
	 * タッチ
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene,TouchEvent pte) {
		// Stores the touch point in pos for the band test further down.
		pos.x = pte.getX();
		pos.y = pte.getY();

		/* メニュー毎のタッチ処理 */
		if(phase == PHASE.ITEMMENU){
			// The item menu returns 0 to close with input consumed, and 1 to close and let the
			// same touch fall through to the MAIN button handling below.
			int ir = imc.myTouchEvent(pte);
			if(ir == 0/*return*/){
				phase = PHASE.MAIN;
				this.updateHandItem();
				onl=false;onr=false;oneTouch=false;
				setAllmenuBt_reset();
				return false;
			}else if(ir == 1){
				phase = PHASE.MAIN;
				this.updateHandItem();
				setAllmenuBt_reset();
			}
		}else if(phase == PHASE.SYSTEMMENU){
			int sr = smc.myTouchEvent(pte);
			if(sr==0){
				phase = PHASE.MAIN;
				onl=false;onr=false;oneTouch=false;
				// Every system and warp menu exit shown stops ads through ma.ADmob_stop and
				// ma.Ad_stop.
				ma.ADmob_stop();ma.Ad_stop();
				setAllmenuBt_reset();
				return false;
			}else if(sr==1){
				// Result 1 switches to CHECKING and clears contact while the buttons stay dark.
				phase = PHASE.CHECKING;
				hitObjs = null;sp_check.setVisible(false);
				onl=false;onr=false;oneTouch=false;
				ma.ADmob_stop();ma.Ad_stop();
				return false;
			}
		}else if(phase == PHASE.AKOTOWARPMENU){
			int ir = awmc.myTouchEvent(pte);
			// The warp menu treats both 0 and 100 as a return to MAIN.
			if(ir == 0 || ir == 100/*return*/){
				phase = PHASE.MAIN;print("sss:main");
				onl=false;onr=false;oneTouch=false;
				ma.ADmob_stop();ma.Ad_stop();
				setAllmenuBt_reset();
				return false;
			}
		}else if(phase == PHASE.CHECKING){
			// tc.myTouchEvent returns true when the talk has finished, which hands control back to
			// MAIN.
			if(tc.myTouchEvent(pte)){
				phase = PHASE.MAIN;
				onl=false;onr=false;oneTouch=false;
				setAllmenuBt_reset();
				return false;
			}
		}else if(phase == PHASE.MAIN){
			// A null result means the touch is not on the stick, which stops all movement;
			// otherwise the sign of each axis sets one direction flag and movep, and an axis of
			// exactly 0 clears both flags for that axis.
			POS ap = asc.onTouchEvent(pte);
			if(ap != null){
				if(ap.x<0){
					onl = true;onr = false;
					onHair = false;
					sp_akoto_hair.clearEntityModifiers();
					// Turning is driven by the stick's x sign, so the player faces the way it
					// walks.
					directionChange(false);
					movep.x = ap.x;
				}else if(ap.x>0){
					onr = true;onl = false;
					onHair = false;
					sp_akoto_hair.clearEntityModifiers();
					directionChange(true);
					movep.x = ap.x;
				}else{
					onl = false;onr = false;movep.x = 0;
				}
				if(ap.y<0){onu = true;ond = false;movep.y = ap.y;
				}else if(ap.y>0){ond = true;onu = false;movep.y = ap.y;
				}else{onu = false;ond = false;movep.y = 0;}
			}else{
				onl = false;onr = false;onu = false;ond = false;movep.set(0, 0);
			}
		}

		/**
		 *  一般タッチ
		 */
		if(pte.getAction()==TouchEvent.ACTION_DOWN){
			if(phase == PHASE.MAIN){
				bt_item.checkTouch();bt_menu.checkTouch();bt_search.checkTouch();bt_soul.checkTouch();
				if(pos.y<floorHeight && pos.y>200){
					if(pos.x > px-sp_akoto_body.getWidth()/2 && pos.x < px+sp_akoto_body.getWidth()/2){
					}
				}
			}
		}else if(pte.getAction()==TouchEvent.ACTION_UP || pte.getAction()==TouchEvent.ACTION_CANCEL){
			// Any release or cancel stops walking, whichever button or stick the finger was on.
			if(phase == PHASE.MAIN){
				oneTouch = false;
				onl=false;onr=false;onu=false;ond=false;
				if(bt_search.checkRelease()){
					gd.pse(SOUNDS.PRESS);
					// With a contact object, the phase becomes CHECKING and its event opens; if
					// tc.open_event returns true the phase goes straight back to MAIN and the
					// buttons are not darkened.
					if(hitObjs!=null){
						onr=false;onl=false;
						phase = PHASE.CHECKING;
						EventData ted = hitObjs.getEvent(ma);
						if(tc.open_event(ted)){
							phase = PHASE.MAIN;
							onl=false;onr=false;
							hitObjs = null;sp_check.setVisible(false);
							return false;
						}
						hitObjs = null;sp_check.setVisible(false);
					}else{
						// With no contact, the common "none" event opens instead, so the search
						// button always gives feedback.
						tc.open_event(gd.ed_common_none.getEvent(ma));
						phase = PHASE.CHECKING;
					}
					// Darkens the buttons and centres the stick while the talk window owns input.
					setAllmenuBt_dark();asc.stickReset();
				}else if(bt_item.checkRelease()){
					gd.pse(SOUNDS.DECIDE);
					// Each menu button moves the phase to its menu, calls set on the helper and
					// darkens the HUD; only one release is acted on per event.
					phase = PHASE.ITEMMENU;imc.set();setAllmenuBt_dark();asc.stickReset();
				}else if(bt_menu.checkRelease()){
					gd.pse(SOUNDS.DECIDE);
					phase = PHASE.SYSTEMMENU;smc.set();setAllmenuBt_dark();asc.stickReset();
				}else if(bt_soul.checkRelease()){
					gd.pse(SOUNDS.DECIDE);
					phase = PHASE.AKOTOWARPMENU;awmc.set();setAllmenuBt_dark();asc.stickReset();
				}
			}
			// Cleared on every release or cancel, whatever the phase.
			lastbt = null;
		}
		return false;
	}

	/**
	 * Listener that only hides the entity when its modifier ends.
	 */
	private IEntityModifierListener getDel(){
		return new IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				pItem.setVisible(false);
			}
		};
	}
	/**
	 * Restores alpha to 1 before hiding, so a fade-out leaves the entity opaque for its next show.
	 */
	private IEntityModifierListener getDelAndDef(){
		return new IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				pItem.setAlpha(1);
				pItem.setVisible(false);
			}
		};
	}

	/* ユーティリティメソッド */
	private void directionChange(boolean right){
		if(isRight != right){
			isRight = right;
			sp_akoto_hair.setFlippedHorizontal(isRight);
			// Negating the rotation mirrors the current hair angle, so +20 facing left becomes -20
			// facing right.
			sp_akoto_hair.setRotation(sp_akoto_hair.getRotation()*-1f);
			sp_akoto_leg.setFlippedHorizontal(isRight);
			sp_akoto_body.setFlippedHorizontal(isRight);
			// Keeps the marker 80 units in front of the player on the side it faces.
			if(!isRight)sp_check.setX(80-sp_check.getWidth()/2);
			else sp_check.setX(-80-sp_check.getWidth()/2);
			sp_check.setFlippedHorizontal(isRight);
		}
	}
	private void updateHandItem(){
		// pd.hand of -1 means nothing is held; a visible item and name slide 40 down and fade over
		// 0.4 s, and getDelAndDef restores their alpha when hidden.
		if(pd.hand==-1){
			if(ui_hand_item.isVisible()){
				ui_hand_item.clearEntityModifiers();
				ui_hand_name.clearEntityModifiers();
				ui_hand_item.registerEntityModifier(new ParallelEntityModifier(
						new MoveByModifier(0.4f, 0, 40),new AlphaModifier(0.4f, 1, 0,this.getDelAndDef())));
				ui_hand_name.registerEntityModifier(new ParallelEntityModifier(
						new MoveByModifier(0.4f, 0, 40),new AlphaModifier(0.4f, 1, 0,this.getDelAndDef())));
			}else{
				ui_hand_item.setVisible(false);
				ui_hand_name.setVisible(false);
			}
			// The empty slot frame is dimmed to 0.4 alpha and is shown fully opaque again once an
			// item is held.
			ui_hand_sl.setAlpha(0.4f);
		}else{
			ui_hand_item.setVisible(true);
			// The held item is pd.pocket[pd.hand], turned into a tile index by gd.getItemNum and
			// into a display name by gd.getItem.
			ui_hand_item.setCurrentTileIndex(gd.getItemNum(pd.pocket[pd.hand]));
			// Re-centring is needed because a previous hide moved the sprite 40 down.
			ui_hand_item.setPosition(400-ui_hand_item.getWidth()/2, 466-ui_hand_item.getHeight());
			ui_hand_name.setVisible(true);
			ui_hand_name.setText(gd.getItem(pd.pocket[pd.hand]).getName());
			// The name is centred after setText, since its width depends on the text.
			ui_hand_name.setPosition(400-ui_hand_name.getWidth()/2, 476-ui_hand_name.getHeight());
			ui_hand_sl.setAlpha(1f);
		}
	}
	/**
	 * Refreshes everything that depends on the current room; it runs at the end of prepare, after
	 * each room change, and when gd.forceObjsUpdate is raised.
	 */
	private void updateObjs(){
		for(int i=0;i<objs.size();i++){
			OBJASprite tobj = objs.get(i);
			tobj.setUpdate();
		}
		sp_soul.setVisible(false);
		// Only the first entry of pd.soul_room that matches the room is used, with its x from
		// pd.soul_x at the same index.
		for(int i = 0;i < pd.soul_room.length;i++){
			if(pd.nowRoomName.equals(pd.soul_room[i])){
				sp_soul.setVisible(true);
				sp_soul.setPosition(pd.soul_x[i]-sp_soul.getWidth()/2, 250);
				sp_soul.clearEntityModifiers();
				// The bob is rebuilt from the new y so that it rises from 250 to 240 and back,
				// instead of using the old start point.
				sp_soul.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(
								new MoveYModifier(1.5f,sp_soul.getY(),sp_soul.getY()-10,EaseSineInOut.getInstance())
								,new MoveYModifier(1.5f,sp_soul.getY()-10,sp_soul.getY(),EaseSineInOut.getInstance())
						)));
				break;
			}
		}
		// In area 0's named room the alternate background and green walls are shown; every other
		// room gets back and brown walls.
		if(pd.nowArea == 0 && pd.nowRoomName.equals("和室")){
			back_extra.setVisible(true);back.setVisible(false);
			for(int i = 0;i<2;i++)rect_side[i].setColor(0.2f,0.5f,0.2f);
		}else{
			back_extra.setVisible(false);back.setVisible(true);
			for(int i = 0;i<2;i++)rect_side[i].setColor(0.5f,0.4f,0.3f);
		}

		// Same clamp as in prepare, using the current px after a move.
		if(px <= 400 ){
			plb.setParallaxValue(400);
		}else if(px >= width-400){
			plb.setParallaxValue(width-400);
		}else{
			plb.setParallaxValue(px);
		}
	}
	/**
	 * Fades to black over 0.3 s, rebuilds the room while the screen is fully black, waits 0.1 s,
	 * then fades back over 0.3 s and returns to MAIN.
	 */
	private void RoomChange(){
		rect_black.setVisible(true);
		rect_black.setAlpha(0);
		rect_black.registerEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(0.3f,0,1,new IEntityModifierListener(){
					@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
						// The area data is reread so width comes from the new room, and the walls,
						// voids and camera bounds move with it.
						gd.readAreaData(ma, pd.nowArea);
						width = gd.getAd().getWidthRoom(pd.nowRoomName);
						rect_side[0].setX(0);
						rect_side[1].setX(width-side);
						rect_void[0].setX(-rect_void[0].getWidth());
						rect_void[1].setX(width);
						mycam.setBounds(0, 0, width, 480);
						sheet_player.setX(px);
						mycam.updateChaseEntity();
						sheet_player.clearEntityModifiers();
						// Undoes any warp scale started in onManagedUpdate.
						sheet_player.setScale(1f);
						// The door sound plays only for ordinary moves; onWarp is cleared here
						// after being read.
						if(!gd.onWarp)gd.pse(SOUNDS.DOORCLOSE);
						gd.onWarp = false;
						updateObjs();
					}
				}),new DelayModifier(0.1f),
				new AlphaModifier(0.3f,1,0,new IEntityModifierListener(){
					@Override public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem){}@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem){
						// Movement flags are cleared so a stick held during the fade does not keep
						// walking before a new touch arrives.
						pItem.setVisible(false);phase=PHASE.MAIN;onl=false;onr=false;
					}})
				));
	}
	private void setFuyuAnime(){
		// Resets the container to 0,0 first so the loop always moves between 0 and -20 over 1 s
		// each way.
		sheet_animPlayer.setPosition(0, 0);
		sheet_animPlayer.registerEntityModifier(
		new LoopEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(1f, sheet_animPlayer.getY(), sheet_animPlayer.getY()-20, EaseSineInOut.getInstance())
				,new MoveYModifier(1f, sheet_animPlayer.getY()-20, sheet_animPlayer.getY(), EaseSineInOut.getInstance())
				)));
	}

	/** メニューボタンとスティックを暗くする / 元に戻す */
	public void setAllmenuBt_dark(){
		// A 0.3 tint marks the buttons as inactive while a menu or talk is open; the stick helper
		// is dimmed together with them.
		bt_search.setColor(0.3f, 0.3f, 0.3f);
		bt_item.setColor(0.3f, 0.3f, 0.3f);
		bt_menu.setColor(0.3f, 0.3f, 0.3f);
		bt_soul.setColor(0.3f, 0.3f, 0.3f);
		asc.all_dark();
	}
	public void setAllmenuBt_reset(){
		// Restores the white tint on all four buttons and the stick, undoing setAllmenuBt_dark.
		bt_search.setColor(1, 1, 1);
		bt_item.setColor(1, 1, 1);
		bt_menu.setColor(1, 1, 1);
		bt_soul.setColor(1, 1, 1);
		asc.all_reset();
	}
}
