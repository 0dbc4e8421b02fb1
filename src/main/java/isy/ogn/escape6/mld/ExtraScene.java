/*
 * Runs an extras screen that lists ten buttons, one per saved flag in the player data, and shows a
 * block of text for an unlocked one. The loader hook registers the textures that prepare later
 * pulls by name. prepare then builds the layout once. After that, the touch handler switches
 * between a list phase and a detail phase by toggling the visibility of those same entities rather
 * than creating new ones. The shared phase field decides which buttons respond, and once the scene
 * starts leaving for the title it becomes MOVING so no button reacts. The back key ends the game
 * instead of returning to the title.
 */
package isy.ogn.escape6.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.TextureCode;

import android.view.KeyEvent;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Extends BaseScene; fields such as gd, pd, pos, arTR, arTTR, lastbt and ma are used here without
 * being declared in this class.
 */
public class ExtraScene extends BaseScene {
	
	private Text text_info;
	private Text text_detail;
	/**
	 * Starts unset; prepare sets it to MAIN, and the touch handler reads it to decide which
	 * buttons are checked.
	 */
	private PHASE phase;
	private BTTextSprite bt_back;
	/**
	 * Ten slots, one per index 0..9 of pd.mame_hozon and of getDetail; the array length drives
	 * every loop here, so pd.mame_hozon needs at least this many entries.
	 */
	private BTTextSprite []bt_ones=new BTTextSprite[10];
	
	public ExtraScene(MultiSceneActivity ma) {
		super(ma);
		
		// Plain black background until prepare replaces it with the loaded sprite background.
		setBackground(new Background(0, 0, 0));
		
	}
	
	//--------------------------------------------------------------------------------------
	//LoadContetsのフェーズ
	//--------------------------------------------------------------------------------------

	@Override
	public void prepare() {
		phase=PHASE.MAIN;
		// getSprite looks the texture up by the name that plusLoadContents registered for
		// EXTRABACK.
		setBackground(new SpriteBackground(getSprite(TXS.EXTRABACK.getName())));
		text_info=getTEXT_L(gd.font_22, 100);
		text_info.setText("マメを手に入れるごとに\nゲームの背景設定が解放されます。");
		text_info.setPosition(250, 20);
		attachChild(text_info);
		
		bt_back=getBTTextSprite_C(TXS.BT_COMMON.getName(), gd.font_22, false);
		bt_back.setText("タイトル\nもどる");
		attachChild(bt_back);
		bt_back.setPosition(10, 10);
		
		// Hidden until an entry is opened, when its text is set and it is centred.
		text_detail=getTEXT_L(gd.font_22, 400);
		attachChild(text_detail);
		text_detail.setVisible(false);
		
		for(int i=0;i<bt_ones.length;i++){
			bt_ones[i]=getBTTextSprite_C(TXS.BT_COMMON.getName(), gd.font_22, false);
			bt_ones[i].setText("マメ"+(i+1));
			// Two columns of five rows: x alternates between 100 and 500, and y steps by 80 from
			// 90; for i=3, x=500 and y=170.
			bt_ones[i].setPosition( (i%2)*400+100 , (i/2)*80+90 );
			attachChild(bt_ones[i]);
			// Locked entries stay visible but darkened; the touch handler also skips checkTouch
			// for them.
			if(!pd.mame_hozon[i]){
				bt_ones[i].setBindColor_Dark();
			}
		}
		// Reorders the attached entities by their Z index before the scene is drawn.
		sortChildren();
	}

	@Override
	public void plusLoadContents() {
		// c only numbers the log message; it does not affect what is registered.
		int c = 0;
		for (int i = 0; i < TXS.values().length; i++) {
			// An entry adds a TextureCode only when isLoad accepts the player data and its path is
			// non-empty; both entries here always pass.
			if (TXS.values()[i].isLoad(pd)) {
				print("TXS:LOADS " + c);
				c++;
				if (!TXS.values()[i].getCode().isEmpty()) {
					arTR.add(new TextureCode(TXS.values()[i].getName(), TXS
							.values()[i].getCode()));
				}
			}
		}
		gd.getAd();
		for (int i = 0; i < TLTXS.values().length; i++) {
			// Animated sprite definitions go into arTTR; a null from getDas is skipped.
			DefineAnimatedSpriteBase tdas = TLTXS.values()[i].getDas();
			if (tdas != null) {
				arTTR.add(TLTXS.values()[i].getDas());
			}
		}
	}

	@Override
	public void plusEndSceneRelease() {
	}
	// --------------------------------------------------------------------------------------

	private enum TXS {
		/**
		 * Shared button texture used by the back button and all ten entry buttons.
		 */
		BT_COMMON {
			@Override
			public String getName() {
				return "bt_common";
			}

			@Override
			public String getCode() {
				return "common/bt_common";
			}

			@Override
			public boolean isLoad(PlayerData pd) {
				return true;
			}
		},
		/**
		 * Background image for the SpriteBackground built in prepare.
		 */
		EXTRABACK {
			@Override
			public String getName() {
				return "extraback";
			}

			@Override
			public String getCode() {
				return "common/extraback";
			}

			@Override
			public boolean isLoad(PlayerData pd) {
				return true;
			}
		},

		;

		/**
		 * Key passed to getSprite and getBTTextSprite_C to find the loaded texture.
		 */
		public abstract String getName();

		public abstract String getCode();

		/**
		 * Lets a texture be skipped depending on player data; both entries here return true.
		 */
		public abstract boolean isLoad(PlayerData pd);
	}

	/**
	 * Animated sprite definitions that plusLoadContents adds to arTTR.
	 */
	private enum TLTXS {
		SP_RANK {
			@Override
			public DefineAnimatedSpriteBase getDas() {
				return new DefineAnimatedSpriteBase("sp_rank", "result/sp_rank",
						new Intint(3, 1));
			}

		},

		;

		public abstract DefineAnimatedSpriteBase getDas();
	}

	//--------------------------------------------------------------------------------------
	//backKey
	//--------------------------------------------------------------------------------------
	@Override
	public boolean dispatchKeyEvent(KeyEvent pKeyEvent) {
		// Only key-down is handled, so one back press triggers GameFinish once rather than on both
		// down and up.
		if (pKeyEvent.getAction() == KeyEvent.ACTION_DOWN) {
			switch (pKeyEvent.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				ma.GameFinish();// 戻るキーでゲーム終了
				break;
			}
		}
		// Returns false in every case, including after the back key.
		return false;
	}
	//--------------------------------------------------------------------------------------
	//updateの内容
	//--------------------------------------------------------------------------------------
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// batchDetLoop runs after the base update on each frame.
		super.onManagedUpdate(pSecondsElapsed);

		batchDetLoop();
		
	}
	
	//--------------------------------------------------------------------------------------
	//各処理
	//--------------------------------------------------------------------------------------
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pte) {
		// pos is updated for every action, including MOVE and while phase is MOVING.
		pos.x = pte.getX();
		pos.y = pte.getY();

		if (pte.getAction() == TouchEvent.ACTION_DOWN) {

			// In MAIN only the back button and unlocked entries are armed; in DETAIL only the back
			// button is armed; in MOVING or WAIT nothing is.
			if(phase==PHASE.MAIN){
				bt_back.checkTouch();
				for(int i=0;i<bt_ones.length;i++){
					if(pd.mame_hozon[i])bt_ones[i].checkTouch();
				}
			}else if(phase==PHASE.DETAIL){
				bt_back.checkTouch();
			}
			 

		} else if (pte.getAction() == TouchEvent.ACTION_UP
				|| pte.getAction() == TouchEvent.ACTION_CANCEL) {
			
			if(phase==PHASE.MAIN){
				// Back in MAIN leaves for the title; the entry loop is only reached when back was
				// not released.
				if(bt_back.checkRelease()){
					ShiftToTitle();
					gd.pse(SOUNDS.DECIDE);
				}else{
					for(int i=0;i<bt_ones.length;i++){
						// A released entry switches to DETAIL: the back label changes, the list
						// and info text hide, and the text for index i is shown.
						if(bt_ones[i].checkRelease()){
							phase=PHASE.DETAIL;
							bt_back.setText("もどる");
							text_info.setVisible(false);
							gd.pse(SOUNDS.DECIDE);
							// All ten buttons are hidden, not only the unlocked ones, so the
							// detail text has the screen to itself.
							for(int k=0;k<bt_ones.length;k++){
								bt_ones[k].setVisible(false);
							
							}
							text_detail.setText(getDetail(i));
							text_detail.setVisible(true);
							// Centres the text on (400, 240) using its size measured after
							// setText; a 300 by 100 block lands at (250, 190).
							text_detail.setPosition(400-text_detail.getWidth()/2,240-text_detail.getHeight()/2);
						}
					}
				}
				
			}else if(phase==PHASE.DETAIL){
				if(bt_back.checkRelease()){
					// Back in DETAIL restores what the switch to DETAIL hid and puts the two-line
					// title label back on the button.
					phase=PHASE.MAIN;
					bt_back.setText("タイトル\nもどる");
					text_info.setVisible(true);
					text_detail.setVisible(false);
					for(int k=0;k<bt_ones.length;k++){
						bt_ones[k].setVisible(true);
					
					}
					gd.pse(SOUNDS.DECIDE);
				}
			}
			
			// Clears lastbt after every up or cancel, whichever phase handled it.
			lastbt = null;

		} else if (pte.getAction() == TouchEvent.ACTION_MOVE) {

		}

		// Always returns false.
		return false;
	}// TouchEvent
	//--------------------------------------------------------------------------------------
		//その他
		//--------------------------------------------------------------------------------------
		private IEntityModifier.IEntityModifierListener getDel() {
			// Listener that hides the entity once its modifier finishes, leaving it attached.
			return new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(
						IModifier<IEntity> pModifier, IEntity pItem) {
				}
				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem) {
					pItem.setVisible(false); // 消滅させる
				}
			};
		}
		private IEntityModifier.IEntityModifierListener getDelAndDef() {
			return new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(
						IModifier<IEntity> pModifier, IEntity pItem) {
				}

				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem) {
					// Alpha is reset to 1 before hiding, so a faded entity is fully opaque when it
					// is later made visible again.
					pItem.setAlpha(1);//アルファ値を戻す
					pItem.setVisible(false); // 消滅させる
				}
			};
		}
		
		
		//--------------------------------------------------------------------------------------
		//処理系
		//--------------------------------------------------------------------------------------
		private void ShiftToTitle() {
			// MOVING is set first so no button responds during the 0.4 second fade.
			phase = PHASE.MOVING;
			this.setFadeOut(0.4f, Color.BLACK,
					new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier,
								IEntity pItem) {
						}
						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier,
								IEntity pItem) {
							// Resources are released only after the fade completes, and before the
							// title scene is requested.
							EndSceneRelease();
							ma.CallLoadingScene(new TitleScene(ma), true);
						}
					});

		}
		
		//--------------------------------------------------------------------------------------
		//フェーズ列挙
		//--------------------------------------------------------------------------------------
		
		private enum PHASE {
			/**
			 * WAIT and MOVING both leave every button inert in the touch handler.
			 */
			WAIT,MOVING,MAIN,DETAIL,
			
		}
		
		/**
		 * Maps an entry index to its report text; 0 through 9 each have one, and any other index
		 * returns an empty string.
		 */
		private String getDetail(int no){
			String str="";
			// Each index is tested in a nested else chain; index 5, for example, fails the tests
			// for 0 through 4 before it matches.
			if(no==0){
				str="【K因子に関わるレポート】\n"+
							"本条項は近年発見された\n"+
							"「K因子」についてのものである。\n\n"+
							
							"K因子はヒトの遺伝子に刻まれるある種のウイルス。\n"+
							"ヒト以外に発現することはなくヒトからヒトに感染する恐れもない。\n"+
							"遺伝によってのみ、継承される。\n";
			}else{
				if(no==1){
						str="【K因子の型】\n"+
							"K因子には「Kn」「K+」「K-」の三種が存在する。\n"+
							"Kn型の人間には一生症例が現れない。\n"+
							"K+とK-型は隔世遺伝や突然変異の形で\n"+
							"kn型から変化して発生する。\n"+
							"以降K+、K-型の者を「K因子保有者」と表記する。\n";
				}else{

					if(no==2){
						str="【発症/K+型の特性】\n"+
							"K因子保有者は7歳頃から症例を発症する。\n"+
							"K+型の人間は単体では何ら害をなさないが\n"+
							"周囲にいるK-型の人間の理性を失わせる性質を持つ。\n"+
							"理由としては体内において「コンファイミン」と命名された\n"+
							"物質の分泌が始まりこれがフェロモンのような効果を\n"+
							"K-型の人間に発揮しているからと思われる。\n"+
							"効果範囲は最大で1㎞に及ぶ。\n"+
							"また、K+型は女性にのみ発症するという特徴がある。\n";
					}else{

						if(no==3){
							str="【K-型の特性】\n"+
							"K-型の人間はK+型の効能により理性を失うと\n"+
							"K+型の人間が行動不能（睡眠中など）になっている間に\n"+
							"K+型の人間を捕縛し民家やビルなどに幽閉、\n"+
							"監禁するという異常行動を取る。\n"+
							"この間K-型の人間の意識はほぼなく（無意識下で行動）、\n"+
							"通常時と比べると信じられないほどの身体能力を発揮する。\n"+
							"K-型はK+型と違い男女どちらにも発症の可能性がある。\n";
						}else{

							if(no==4){
								str="【K因子保有者の共生】\n"+
										"K+、K-型はどちらかから明確な危害を加えられない限りは\n"+
										"互いに敵意を抱くことはないという特性を持つ。\n"+
										"K+型の人間が自身を監禁したK-型の人間を見つけても\n"+
										"怒りや恐怖の感情を覚えることはなく\n"+
										"見知った人程度の距離感で接する。\n";
							}else{

								if(no==5){
									str="【K因子保有者の摂取物】\n"+
											"K+型は大豆、そら豆などの豆を非常に好むようになる。\n"+
											"コンファイミンの生成において欠かせない物質が含まれているらしい。\n"+
											"K-型には特に目立った好物は現れない。\n"+
											"K+型にフェロモン増進を促すためか、K+型が監禁されている場所には\n"+
											"K-型によって豆が撒かれていることが多いというのが調査で判明した。\n"+
											"これも無意識下の行動によって行われている。\n";
								}else{

									if(no==6){
										str="【K+型の死】\n"+
												"K+型の人間は発症から10年ほど経つとK-型の人間に対し\n"+
												"理性を失わせる力が失われる（＝監禁されることが無くなる）。\n"+
												"これはコンファイミンの分泌がストップするからだと思われる。\n"+
												"しかしコンファイミンはK+型の人間の身体機能の維持に\n"+
												"欠かすことのできない物質らしく（10年の間に体が適応するらしい）\n"+
												"コンファイミンの分泌がストップすると急激に身体機能が衰え\n"+
												"最終的に免疫機能が正常に働かなくなる。\n"+
												"このため、K+型の人間の寿命は現代社会の\n"+
												"平均寿命からすると極端に短く17～18歳で死亡する。\n"+
												"ただし、明らかにK+型の症例があるにも関わらず\n"+
												"18歳を過ぎても生存している者もごく僅かだが存在している。\n"+
												"理由などは不明。要調査\n";
									}else{

										if(no==7){
											str="【医学的観点からのK因子】\n"+
												"K因子に関してはまだ公にされておらず\n"+
												"死者が出た場合は原因不明の奇病か\n"+
												"他の似た病ということにしてその場を収めている。\n"+
												"迂闊に公表するとあらぬ誤解や偏見、混乱を招く恐れがあるため\n"+
												"現状は局内と一部医療機関のみの機密事項としている。\n"+
												"研究が進んだ暁には、この病が公表されることを願う。\n";
										}else{

											if(no==8){
												str="【霊】\n"+
													"本来非科学的な事項をレポートに記述すべきではないが\n"+
													"あまりにも多くの研究者などがこの項目の有用性と正当性を訴えるため\n"+
													"末端ページに記載することにする。\n"+
													"K+型の人間は死亡すると霊体となることが多いらしい。\n"+
													"霊感の強い研究者がこの研究を本気で進めていたリ\n"+
													"K-型の人間が我々には見えない何かを追っていたリ\n"+
													"運んでいたという目撃例なども報告されている。\n"+
													"K+型の人間が監禁されている間に\n"+
													"霊的現象に見舞われたという話を聞いた人物もいるようだ。\n"+
													"研究者たちの疲れによる誤認やK因子保有者に見られる幻覚、\n"+
													"奇行の線である可能性が極めて高いが\n"+
													"霊の存在をはっきりと示すことができない以上\n"+
													"どちらの観点からも悪魔の証明であろう。";
											}else{

												// Index 9 is the last text; with ten buttons no
												// higher index reaches this method from the touch
												// handler.
												if(no==9){
													str="【生存者】\n"+
														"K+型の症例が確認されていたにもかかわらず\n"+
														"18歳を過ぎ現在も生存している人間は以下のリストの通り。\n"+
														"本人との接触は可能な限り避け観察を続ける必要がある。\n"+
														"何らかの異常や変化が見受けられた場合は局まで直ちに連絡を。\n\n"+
														"生存者3名\n"+
														"・厚川香奈（18）\n"+
														"・北沢妃（20）\n"+
														"・舞原ラキ（19）\n";
												}

											}

										}
									}
								}
							}
						}
					}
				}
			}
			
			// str is only replaced on a match, so an unmatched index returns the value it was
			// initialised to.
			return str;
		}
	
}
