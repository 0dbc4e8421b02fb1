/*
 * Shows the pocket contents in a popup window and turns touches on it into examine, hold, combine
 * and close actions on the player's data. set() opens the window with a two-step scale animation,
 * and canTouch is raised only when that finishes; closing runs the reverse animation and then
 * hides the window. Presses are armed on ACTION_DOWN and acted on at ACTION_UP or ACTION_CANCEL.
 * Shared state is selnum (the chosen slot), onKumiawase (combine mode), the player's hand index,
 * and onEvent/onQuiz, which divert touches to the linked TalkClass while an item event runs.
 */
package isy.ogn.escape6.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.Col;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.StringString;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class ItemMenuClass {
    private AnimatedSprite window_menu;
    /**
     * Ten fixed slot backgrounds; the item sprites and both cursors are positioned on these.
     */
    private Sprite[] sp_empty=new Sprite[10];
    private AnimatedSprite[] sp_items=new AnimatedSprite[10];
    private BTTextSprite[] bt_itemmenus=new BTTextSprite[4];
    private final float wmin=0.1f;//ウィンドウの最小スケール
    private BaseScene mybs;
    private Sprite sp_cursorHand;
    private Sprite sp_cursorItem;
    private int Zindex;
    private TalkClass tclink;
    /**
     * While true, myTouchEvent hands each touch to the talk object instead of the menu.
     */
    public boolean onEvent;
    /**
     * Marks the running event as the item quiz, so its end reports the menu as closed.
     */
    public boolean onQuiz;
    /**
     * False until the opening animation ends, and set false again when a close or hold starts, so
     * touches during those animations are ignored.
     */
    private boolean canTouch;

    /**
     * Builds all sprites once and attaches them under the window on the scene's HUD; the window
     * starts hidden, so set() is needed before use.
     */
    public ItemMenuClass(BaseScene bs,int pZindex,TalkClass ptc){
        mybs=bs;
        Zindex=pZindex;
        tclink=ptc;
        onEvent=false;
        onQuiz=false;

        window_menu=mybs.getAnimatedSprite("window_menu");
        // Centres the window horizontally on x=400, with its top at y=120.
        window_menu.setPosition(400f-window_menu.getWidth()/2,120f);
        window_menu.setVisible(false);
        window_menu.setZIndex(Zindex);
        mybs.myhud.attachChild(window_menu);


        for(int i=0;i<sp_empty.length;i++){
            sp_empty[i]=mybs.getSprite("sp_itemempty");
            // Lays the slots in a 5-by-2 grid, 108 apart horizontally and 120 vertically; slot 7
            // lands at x=5+2*108=221, y=40+1*120=160.
            sp_empty[i].setPosition(5+(i%5)*108,40+(i/5)*120);
            window_menu.attachChild(sp_empty[i]);
        }
        for(int i=0;i<sp_items.length;i++){
            sp_items[i]=mybs.getAnimatedSprite("items");
            // Each item sprite takes its slot's position; visibility and tile are set later by
            // updateItems.
            sp_items[i].setPosition(sp_empty[i]);
            window_menu.attachChild(sp_items[i]);
        }

        for(int i=0;i<bt_itemmenus.length;i++){
            bt_itemmenus[i]=mybs.getBTTextSprite_C("bt_itemmenu_mid", mybs.gd.font_22, false);
            // The four buttons stack in a column at x=545, 60 apart: y=40, 100, 160, 220.
            bt_itemmenus[i].setPosition(545f,40+(i*60));
            window_menu.attachChild(bt_itemmenus[i]);
        }
        bt_itemmenus[0].setText("調べる");
        bt_itemmenus[1].setText("手に持つ");
        bt_itemmenus[2].setText("組み合わせる");
        bt_itemmenus[3].setText("メニュー閉じる");
        sp_cursorHand=mybs.getSprite("sp_cursorHand");
        // The hand cursor sits above the slots, and the item cursor sits above the hand cursor.
        sp_cursorHand.setZIndex(Zindex+2);
        sp_cursorHand.setVisible(false);
        window_menu.attachChild(sp_cursorHand);

        sp_cursorItem=mybs.getSprite("sp_cursorItem");
        sp_cursorItem.setZIndex(Zindex+3);
        sp_cursorItem.setVisible(false);
        window_menu.attachChild(sp_cursorItem);

        canTouch=false;
    }


    public void prepareLoad() {
    }

    /**
     * -1 means no slot is chosen; buttons 0 to 2 stay dark in that case and their touches are not
     * armed.
     */
    private int selnum;//選択したアイテム番号
    /**
     * True while the player is picking a second item to combine with selnum.
     */
    private boolean onKumiawase;
    /**
     * Called on each opening; it resets the selection and combine mode, so earlier choices do not
     * carry over between openings.
     */
    public void set(){
        selnum=-1;
        onKumiawase=false;
        window_menu.setVisible(true);
        window_menu.setScale(wmin);
        window_menu.clearEntityModifiers();
        // ScaleModifier arguments are duration, from X, to X, from Y, to Y. The window first
        // widens to full width while flat, then grows to full height, and the second step's
        // listener enables touch.
        window_menu.registerEntityModifier(
                new SequenceEntityModifier(
                        new ScaleModifier(0.1f,wmin,1f,wmin,wmin),
                        new ScaleModifier(0.1f,1f,1f,wmin,1f,getIEML_canTouch())
                ));

        // Examine, hold and combine start dark because nothing is selected, and their texts are
        // reset in case a previous opening changed them.
        bt_itemmenus[0].setBindColor_Dark();
        bt_itemmenus[1].setBindColor_Dark();
        bt_itemmenus[1].setText("手に持つ");
        bt_itemmenus[2].setBindColor_Dark();
        bt_itemmenus[2].setText("組み合わせる");
        updateItems();
        updateCursorHand();
        onQuiz=false;
    }
    //return 0:閉じた時、1:手に持っているのを変更した時、-1:それ以外
    public int myTouchEvent(TouchEvent pte){
        // Touches during the open or close animation are dropped.
        if(!canTouch){
            return -1;
        }
        // While an item event runs, the talk object consumes touches. When it reports completion
        // the event ends, and a quiz end returns 0 because the window already shrank away when the
        // quiz began.
        if(onEvent){
            if(tclink.myTouchEvent(pte)) {
                onEvent = false;
                if(onQuiz){
                    onQuiz=false;
                    return 0;
                }
            }
            return -1;
        }
        if(pte.getAction()==TouchEvent.ACTION_DOWN){
            // The three item buttons are armed only when a slot is selected; close is always
            // armed.
            if(selnum!=-1) {
                bt_itemmenus[0].checkTouch(window_menu);
                bt_itemmenus[1].checkTouch(window_menu);
                bt_itemmenus[2].checkTouch(window_menu);
            }
            bt_itemmenus[3].checkTouch(window_menu);
        }else if(pte.getAction()==TouchEvent.ACTION_UP||pte.getAction()==TouchEvent.ACTION_CANCEL){
            // Every non-empty slot under the release point is tested; empty slots can be neither
            // selected nor used as a combination partner.
            for(int i=0;i<sp_items.length;i++){
                if(mybs.pd.pocket[i].isEmpty())continue;
                if(Col.hitcheck_parent(mybs,sp_items[i],window_menu)){
                    // Outside combine mode, a tap selects the slot and shows its bracketed name
                    // and description. It also lights the item buttons and labels the hold button
                    // by whether this slot is the one in hand.
                    if(!onKumiawase) {
                        ItemData tid=mybs.gd.getItem(mybs.pd.pocket[i]);
                        String s="【" + tid.getName()  +"】\n";
                        s+=mybs.gd.getItem(mybs.pd.pocket[i]).getInfo();
                        tclink.simplePush_text(s);
                        selnum = i;
                        updateCursor();
                        bt_itemmenus[0].setBindColor_Reset();
                        bt_itemmenus[1].setBindColor_Reset();
                        bt_itemmenus[2].setBindColor_Reset();
                        if (mybs.pd.hand != -1&&mybs.pd.hand==selnum){
                            bt_itemmenus[1].setText("荷物に戻す");
                        }else{
                            bt_itemmenus[1].setText("手に持つ");
                        }
                        mybs.gd.pse(SOUNDS.CUR);
                    }else{
                        // In combine mode, tapping the already selected slot does nothing; any
                        // other slot is looked up as a pair by the two item names.
                        if(i!=selnum){
                            StringString ss=mybs.gd.checkItemCombination(mybs.gd.getItem(mybs.pd.pocket[selnum]).getName(),mybs.gd.getItem(mybs.pd.pocket[i]).getName());
                            // An empty first string means the pair has no recipe; otherwise s[0]
                            // names the new item and s[1] is the message shown.
                            if(ss.s[0].isEmpty()){
                                mybs.gd.pse(SOUNDS.CANCEL);
                                tclink.simplePush_text("この組み合わせはダメね…");
                            }else{
                                mybs.gd.pse(SOUNDS.KUMIAWASE);
                                tclink.simplePush_text(ss.s[1]);
                                onKumiawase=false;
                                bt_itemmenus[2].setBindColor_Dark();
                                bt_itemmenus[2].setText("組み合わせる");

                                // Both ingredients are removed by name before the product is
                                // added. The hand is cleared if it pointed at either slot, since
                                // that slot no longer holds the same item.
                                mybs.pd.minusItem(mybs.gd.getItem(mybs.pd.pocket[selnum]).getName());
                                mybs.pd.minusItem(mybs.gd.getItem(mybs.pd.pocket[i]).getName());
                                if(mybs.pd.hand==selnum||mybs.pd.hand==i){
                                    mybs.pd.hand=-1;
                                }
                                selnum=-1;
                                mybs.pd.plusItem(ss.s[0]);

                                // Redraws the slots and both cursors after the pocket changed;
                                // selnum is already -1, so the item cursor hides.
                                updateItems();
                                updateCursor();
                                updateCursorHand();

                            }
                        }
                    }

                }
            }
            // The else-if chain lets only one button act per release.
            if(bt_itemmenus[0].checkRelease(window_menu)){
                int pact=mybs.gd.getItem(mybs.pd.pocket[selnum]).getAct();
                String mes=mybs.gd.getItem(mybs.pd.pocket[selnum]).getPlusInfo();
                // Act 0 shows the examine text, where "-" stands for no text and is replaced by a
                // stock line.
                if(pact==0){
                    if(mes.equals("-")){
                        tclink.simplePush_text("特に変わったところはないわ。");
                    }else {
                        tclink.simplePush_text(mes);
                    }
                    mybs.gd.pse(SOUNDS.DECIDE);
                }else if(pact==1){
                    tclink.simplePush_text(mes);
                    String sn=mybs.gd.getItem(mybs.pd.pocket[selnum]).getExtraCall();
                    mybs.pd.pocket[selnum]=sn;
                    SPUtil.getInstance(mybs.ma).save_common(mybs.pd.pocket[selnum],"pocket_"+selnum);
                    int gn=mybs.ma.gd.getItemNum(mybs.pd.pocket[selnum]);
                    mybs.pd.gotItem[gn]=true;
                    SPUtil.getInstance(mybs.ma).save_common(mybs.pd.gotItem[gn],"gotItem_"+gn);
                    mybs.print("gn:"+gn);
                    updateItems();
                    mybs.gd.pse(SOUNDS.DECIDE);
                }else if(pact==2){
                    // Act 2 reads extraCall as a close-up number (Integer.parseInt throws
                    // NumberFormatException on non-numeric text) and runs it as a one-step event.
                    // onEvent then routes touches to the talk object until the event ends, with
                    // the menu left open.
                    int cls= Integer.parseInt(mybs.gd.getItem(mybs.pd.pocket[selnum]).getExtraCall());
                    EventData ted=new EventData();
                    OnesEventData toed=new OnesEventData();
                    toed.setEe(ENUM_EVENT.CLOSEUP);
                    toed.setNum(cls);
                    ted.oed.add(toed);
                    tclink.open_event_onItem(ted);
                    onEvent=true;
                    mybs.gd.pse(SOUNDS.DECIDE);
                }else if(pact==3){
                    // Act 3 reacts only to extraCall 4, which opens the extra quiz and shrinks the
                    // window. canTouch stays true so the quiz still receives touches through
                    // onEvent, and the decide sound plays for any act 3 value.
                    if(Integer.parseInt(mybs.gd.getItem(mybs.pd.pocket[selnum]).getExtraCall())==4){
                        tclink.open_event_onItemQuiz(mybs.gd.ed_extra_quiz4.getEvent(mybs.ma));
                        onEvent=true;
                        onQuiz=true;
                        delCursor();
                        window_menu.clearEntityModifiers();
                        window_menu.registerEntityModifier(
                                new SequenceEntityModifier(
                                        new ScaleModifier(0.1f,1f,1f,1f,wmin),
                                        new ScaleModifier(0.1f,1f,wmin,wmin,wmin,getIEML_delete())
                                )
                        );
                    }
                        mybs.gd.pse(SOUNDS.DECIDE);
                }
            }else if(bt_itemmenus[1].checkRelease(window_menu)){
                // Pressing hold on the slot already in hand puts it back and keeps the menu open.
                if(mybs.pd.hand!=-1&&mybs.pd.hand==selnum){
                    mybs.pd.hand=-1;
                    delCursorHand();
                    bt_itemmenus[1].setText("手に持つ");
                    mybs.gd.pse(SOUNDS.CANCEL);
                }else{
                    // Holding a different slot closes the menu and returns 1, so the caller can
                    // react to the new hand.
                    canTouch=false;
                    mybs.print("hand:"+mybs.pd.hand);
                    mybs.pd.hand=selnum;
                    mybs.gd.pse(SOUNDS.ACTMENT);
                    delCursor();
                    delCursorHand();
                    tclink.close();
                    window_menu.clearEntityModifiers();
                    window_menu.registerEntityModifier(
                            new SequenceEntityModifier(
                                    new ScaleModifier(0.1f,1f,1f,1f,wmin),
                                    new ScaleModifier(0.1f,1f,wmin,wmin,wmin,getIEML_delete())
                            )
                    );
                    return 1;
                }
            }else if(bt_itemmenus[2].checkRelease(window_menu)){
                mybs.gd.pse(SOUNDS.DECIDE);
                // The combine button toggles the mode. While it is on, examine and hold are dark,
                // so the next slot tap picks a partner instead of changing the selection.
                if(!onKumiawase) {
                    onKumiawase = true;
                    ItemData tid=mybs.gd.getItem(mybs.pd.pocket[selnum]);
                    tclink.simplePush_text(tid.getName()+"と\n何を組み合わせるの？");
                    bt_itemmenus[2].setText("組み合わせ中止");
                    bt_itemmenus[0].setBindColor_Dark();
                    bt_itemmenus[1].setBindColor_Dark();
                }else{
                    onKumiawase=false;
                    bt_itemmenus[2].setText("組み合わせる");
                    tclink.simplePush_text("組み合わせるのをやめたわ。");
                    bt_itemmenus[0].setBindColor_Reset();
                    bt_itemmenus[1].setBindColor_Reset();
                }
            }else if(bt_itemmenus[3].checkRelease(window_menu)) {
                // Closing turns touch off first so nothing reacts during the shrink, then returns
                // 0.
                canTouch=false;
                mybs.gd.pse(SOUNDS.CANCEL);
                delCursor();
                tclink.close();
                window_menu.clearEntityModifiers();
                window_menu.registerEntityModifier(
                        new SequenceEntityModifier(
                                new ScaleModifier(0.1f,1f,1f,1f,wmin),
                                new ScaleModifier(0.1f,1f,wmin,wmin,wmin,getIEML_delete())
                        )
                );
                return 0;
            }
        }
        return -1;
    }
    /**
     * Walks the player's pocket array, hiding empty entries and showing the tile numbered by each
     * item's index for the rest. The pocket must not be longer than the ten item sprites.
     */
    private void updateItems(){
        for(int i=0;i<mybs.pd.pocket.length;i++){
            if(mybs.pd.pocket[i].isEmpty()){
                sp_items[i].setVisible(false);
            }else{
                sp_items[i].setVisible(true);
                sp_items[i].setCurrentTileIndex(mybs.gd.getItemNum(mybs.pd.pocket[i]));
            }
        }
    }
    /**
     * Attached to the last opening step: touch is enabled only once the window is full size, and
     * the talk line opens at the same moment.
     */
    private IEntityModifier.IEntityModifierListener getIEML_canTouch(){
        return new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                canTouch=true;
                tclink.openPlus("今持ってるアイテムよ。");
            }
        };
    }
    /**
     * Hides the entity the shrink ran on, which is the window; canTouch is not raised here.
     */
    private IEntityModifier.IEntityModifierListener getIEML_delete(){
        return new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                pItem.setVisible(false);
            }
        };
    }
    /**
     * Moves the item cursor onto the selected slot and restarts a looping pulse from scale 1 to
     * 1.2 over one second. Old modifiers are cleared first so pulses do not stack.
     */
    private void updateCursor(){
        if(selnum==-1){
            sp_cursorItem.setVisible(false);
        }else{
            sp_cursorItem.setVisible(true);
            sp_cursorItem.setPosition(sp_empty[selnum]);
            sp_cursorItem.clearEntityModifiers();
            sp_cursorItem.registerEntityModifier(new LoopEntityModifier(
                    new ScaleModifier(1f,1f,1.2f)));
        }
    }
    private void delCursor(){
        sp_cursorItem.setVisible(false);
        sp_cursorItem.clearEntityModifiers();
    }
    /**
     * The hand cursor follows the player's hand index, which is also a slot number; -1 hides it.
     */
    private void updateCursorHand(){
        if(mybs.pd.hand!=-1) {
            sp_cursorHand.setVisible(true);
            sp_cursorHand.setPosition(sp_empty[mybs.pd.hand]);
        }else{
            sp_cursorHand.setVisible(false);
        }
    }
    private void delCursorHand(){
        sp_cursorHand.setVisible(false);
        sp_cursorHand.clearEntityModifiers();
    }
}
