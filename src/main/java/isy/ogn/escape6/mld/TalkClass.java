/*
 * Runs a scripted talk sequence on the HUD: it walks the entries of an EventData list in order,
 * applying item, flag, variable, room, sound and pose effects at once and stopping at entries that
 * wait for the player (text, closeup image, quiz). update is the stepping loop, and myTouchEvent
 * moves evnum past the entry update stopped on and calls update again. evnum, ed, canTouch and
 * phase are shared by both: canTouch gates input, and phase decides whether a touch goes to the
 * open quiz or advances the script. When the list runs out, update resets evnum, drops ed and
 * closes the window unless the sequence was started as an item event.
 */
package isy.ogn.escape6.mld;

import miroTo.BaseScene;
import miroTo.SOUNDS;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class TalkClass
{
    /**
     * Seconds for the text fade-in and slide, used by both push methods.
     */
    private final float textApTime = 0.22f;
    private BaseScene mybs;
    private int Zindex;

    private Sprite window_talk;
    private Text text_talk;
    private Sprite icon_talk;
    private AnimatedSprite sp_items;
    private Rectangle rect_alphaBlack;
    /**
     * Quiz handlers indexed by quiz number 0 to 6; a slot stays null when gd reports no quiz for
     * that number, and update checks for null before opening it.
     */
    private QuizBaseClass[] qbc = new QuizBaseClass[7];
    /**
     * Closeup images indexed by an entry's number; a missing image leaves a null slot, which
     * update and myTouchEvent both tolerate.
     */
    private Sprite[] sp_closeups;

    /**
     * Index into ed.oed of the entry being shown or processed; reset to 0 by close and when the
     * sequence ends.
     */
    private int evnum;
    private EventData ed;
    /**
     * Gates myTouchEvent; set false while text animates in and true once it settles, or at once
     * for closeup and quiz stops.
     */
    private boolean canTouch;
    /**
     * When true, reaching the end of the sequence skips close and clears this flag instead, so the
     * window stays as it is.
     */
    private boolean onItemEvent;

    /**
     * Records that a Text entry asked for a non-normal player pose, so the normal pose is
     * requested once, on an explicit reset entry or at the end of the sequence.
     */
    private boolean flag_animeChange;

    private enum PHASE{NONE,MAIN,QUIZ}
    /**
     * NONE while closed, MAIN while stepping entries, QUIZ while touches are handed to the open
     * quiz.
     */
    private PHASE phase;
    /**
     * Number of the quiz entry last reached; read only while phase is QUIZ.
     */
    private int quiznum;

    /**
     * Builds every HUD entity hidden, layered by offsets from pZindex: window, text +1, icon +3,
     * item sprite +5, dim overlay +10, closeups +11, quizzes +20, so each layer draws over the
     * previous one.
     */
    public TalkClass(BaseScene bs,int pZindex)
    {
        mybs = bs;
        Zindex = pZindex;

        window_talk = mybs.getSprite("window_talk");
        window_talk.setPosition(0, 50);
        window_talk.setZIndex(Zindex);
        window_talk.setVisible(false);
        mybs.myhud.attachChild(window_talk);
        // Scale centre at the left edge, so the horizontal ScaleModifier used to open and close
        // grows and shrinks the window from its left side.
        window_talk.setScaleCenterX(0);

        text_talk = mybs.getTEXT_L(mybs.gd.font_22,200);
        text_talk.setVisible(false);
        text_talk.setZIndex(Zindex+1);
        mybs.myhud.attachChild(text_talk);

        icon_talk = mybs.getSprite("icon_talk");
        // Places the icon 50 px in from the window's right edge and 40 px above its bottom.
        icon_talk.setPosition(window_talk.getWidth()-50,window_talk.getY()+window_talk.getHeight()-40);
        icon_talk.setZIndex(Zindex+3);
        icon_talk.setVisible(false);
        mybs.myhud.attachChild(icon_talk);

        sp_items = mybs.getAnimatedSprite("items");
        sp_items.setVisible(false);
        sp_items.setZIndex(Zindex + 5);
        mybs.myhud.attachChild(sp_items);

        // Overlay spans 800 by 480 from the origin, the same area whose centre (400, 240) the
        // closeup placement uses.
        rect_alphaBlack = new Rectangle(0,0,800,480,mybs.ma.getVertexBufferObjectManager());
        rect_alphaBlack.setAlpha(0.6f);
        rect_alphaBlack.setColor(0,0,0);
        rect_alphaBlack.setZIndex(Zindex+10);
        rect_alphaBlack.setVisible(false);
        mybs.myhud.attachChild(rect_alphaBlack);

        sp_closeups = new Sprite[8];
        for (int i = 0;i<sp_closeups.length;i++)
        {
            sp_closeups[i] = bs.getSprite("closeup_"+i);
            if (sp_closeups[i]==null)bs.print("sp_closeup is Null");
            else
            {
                // Centres each image on (400, 240); for example a 200 by 100 image is placed at
                // (300, 190).
                sp_closeups[i].setPosition(400 - (sp_closeups[i].getWidth() / 2), 240 - (sp_closeups[i].getHeight() / 2));
                sp_closeups[i].setZIndex(Zindex + 11);
                sp_closeups[i].setVisible(false);
                mybs.myhud.attachChild(sp_closeups[i]);
            }
        }

        // Each quiz is built only when gd reports that its number exists.
        if (bs.gd.isExistQuizNum(0))qbc[0] = new QuizClass_0(bs,Zindex+20);
        if (bs.gd.isExistQuizNum(1))qbc[1] = new QuizClass_1(bs,Zindex+20);
        if (bs.gd.isExistQuizNum(2))qbc[2] = new QuizClass_2(bs,Zindex+20);
        if (bs.gd.isExistQuizNum(3))qbc[3] = new QuizClass_3(bs,Zindex+20);
        if (bs.gd.isExistQuizNum(4))qbc[4] = new QuizClass_4(bs,Zindex+20);
        if (bs.gd.isExistQuizNum(5))qbc[5] = new QuizClass_5(bs,Zindex+20);
        if (bs.gd.isExistQuizNum(6))qbc[6] = new QuizClass_6(bs,Zindex+20);

        evnum = 0;
        canTouch = false;
        onItemEvent = false;

        flag_animeChange = false;
        quiznum = -1;
        phase = PHASE.NONE;
    }
    /**
     * Expects ed to be set already, since update reads ed.oed; returns true when the whole
     * sequence ran without stopping.
     */
    public boolean open(){
        mybs.print("OPEN:EVNUM:"+evnum);
        phase = PHASE.MAIN;
        flag_animeChange =false;
        return update();
    }
    /**
     * Fades the text out over 0.1 s and shrinks the window horizontally over 0.2 s; getIEML_delete
     * hides each entity when its animation ends. ed is not cleared here.
     */
    public void close(){
        if (window_talk.isVisible())
        {
            text_talk.clearEntityModifiers();
            text_talk.registerEntityModifier(new AlphaModifier(0.1f, 1, 0, getIEML_delete()));

            window_talk.setVisible(true);
            window_talk.clearEntityModifiers();
            window_talk.registerEntityModifier(new ScaleModifier(0.2f, 1, 0, 1, 1, getIEML_delete(), EaseSineInOut.getInstance()));

            icon_talk.clearEntityModifiers();
            icon_talk.setVisible(false);
        }
        phase = PHASE.NONE;
        flag_animeChange =false;
        evnum = 0;
    }

    /**
     * Shows a single string without event data: the window expands from zero width over 0.2 s and
     * the text is pushed only when that finishes. canTouch is not changed.
     */
    public void openPlus(final String s)
    {
        window_talk.setVisible(true);
        window_talk.clearEntityModifiers();
        window_talk.registerEntityModifier(new ScaleModifier(0.2f, 0, 1, 1, 1, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                simplePush_text(s);
            }

        }, EaseSineInOut.getInstance()));

        phase = PHASE.MAIN;
        flag_animeChange =false;
    }
    /**
     * Text starts centred on the window's top edge plus 10 px and slides to the window's vertical
     * centre while fading in; with window Y 50, height 100 and text height 20 it moves from Y 50
     * to Y 90.
     */
    public void simplePush_text(String s){
        text_talk.setText(s);
        text_talk.setAlpha(0);
        text_talk.setVisible(true);
        text_talk.setPosition(400 - text_talk.getWidth() / 2, window_talk.getY() + 10 - text_talk.getHeight() / 2);
        text_talk.clearEntityModifiers();
        text_talk.registerEntityModifier(new ParallelEntityModifier(
                new AlphaModifier(textApTime, 0, 1),
                new MoveYModifier(textApTime, text_talk.getY(), window_talk.getY() + window_talk.getHeight() / 2 - text_talk.getHeight() / 2)
        ));
    }

    /**
     * Like simplePush_text but starts 5 px lower, and the slide's listener enables touches and
     * starts the icon bobbing once the text settles.
     */
    public void push_text(String s){
        text_talk.setText(s);
        text_talk.setAlpha(0);
        text_talk.setVisible(true);
        text_talk.setPosition(400 - (text_talk.getWidth() / 2), window_talk.getY() + 15 - text_talk.getHeight() / 2);
        text_talk.clearEntityModifiers();
        text_talk.registerEntityModifier(new ParallelEntityModifier(
                new AlphaModifier(textApTime, 0, 1),
                new MoveYModifier(textApTime, text_talk.getY(), window_talk.getY() + window_talk.getHeight() / 2 - text_talk.getHeight() / 2,getIEML_canTouch())
        ));
    }
    /**
     * Hides whichever entity the modifier ran on, so one factory serves the text, window and item
     * sprite.
     */
    private IEntityModifier.IEntityModifierListener getIEML_delete()
    {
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
     * The icon is reset to its base Y before the loop starts, so repeated calls do not shift it;
     * each loop pass moves it 15 px down over 0.6 s.
     */
    private IEntityModifier.IEntityModifierListener getIEML_canTouch()
    {
        return new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                canTouch = true;
                icon_talk.setVisible(true);
                icon_talk.clearEntityModifiers();
                icon_talk.setY(window_talk.getY()+window_talk.getHeight()-40);
                icon_talk.registerEntityModifier(new LoopEntityModifier(new MoveYModifier(0.6f,icon_talk.getY(),icon_talk.getY()+15)));
            }

        };
    }
    private IEntityModifier.IEntityModifierListener getIEML_update()
    {
        return new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                update();
            }

        };
    }
    /**
     * Stores the event data and starts it in the MAIN phase.
     */
    public boolean open_event(EventData ted){
        ed = ted;
        return open();
    }
    public void open_event_onItem(EventData ted){
        ed = ted;
        // Set before update, so a sequence that ends at once keeps the window open.
        onItemEvent = true;
        update();
        // Touches are enabled right after update, even when update stopped on a Text entry and set
        // canTouch false.
        canTouch = true;
    }
    /**
     * Like open_event_onItem but leaves onItemEvent and phase unchanged, so reaching the end
     * closes the window.
     */
    public void open_event_onItemQuiz(EventData ted){
        ed = ted;
        update();
        canTouch = true;
    }

    /**
     * Returns true only when this touch let update finish the whole sequence.
     */
    public boolean myTouchEvent(TouchEvent pte){
        boolean re = false;
        if (canTouch)
        {
            if (phase == PHASE.QUIZ)
            {
                // The quiz returns -1 while unanswered; any other value picks the jump tag: 0 uses
                // content, 1 uses texts, and n of 2 or more uses quizExtra[n-2], so 3 picks
                // quizExtra index 1.
                int qn = qbc[quiznum].myTouchEvent(pte);
                if (qn != -1)
                {
                    rect_alphaBlack.setVisible(false);
                    OnesEventData toed = ed.oed.get(evnum);
                    String tag;
                    if (qn == 0)tag = toed.getContent();
                    else if (qn == 1)tag = toed.getTexts();
                    else tag = toed.quizExtra.get(qn-2);
                    actJump(tag);
                    // actJump lands on a TAG entry, which update skips, so play resumes with the
                    // entry after that tag. update may open another quiz or end the talk, so the
                    // phase is set first and its result is returned.
                    phase = PHASE.MAIN;
                    re = update();
                }
            }
            else
            {
                // Only ACTION_DOWN advances the script; moves and releases are ignored.
                if (pte.getAction() == TouchEvent.ACTION_DOWN)
                {
                    if (phase == PHASE.MAIN)
                    {
                        final OnesEventData toed = ed.oed.get(evnum);

                        // update stopped on this closeup, so the tap dismisses the overlay and
                        // image before moving on.
                        if (toed.getEe() == ENUM_EVENT.CLOSEUP)//closeup画像が出ていてそれをタッチしたときの処理
                        {
                            rect_alphaBlack.setVisible(false);
                            if (sp_closeups[toed.getNum()] != null)
                            {
                                sp_closeups[toed.getNum()].setVisible(false);
                                mybs.gd.pse(SOUNDS.PON);
                            }
                        }

                        if (toed.getEe() == ENUM_EVENT.TEXT)
                        {
                            mybs.gd.pse(SOUNDS.PON);
                        }

                        // Steps past the entry update stopped on, then resumes processing from the
                        // next one.
                        evnum++;
                        re = update();
                    }
                }
            }
        }

        return re;
    }


    /**
     * Processes entries from evnum; effect entries advance evnum and continue, while TEXT, CLOSEUP
     * and QUIZ break with evnum still on them so the next touch steps past. Returns true when the
     * list is exhausted.
     */
    private boolean update(){
        while (evnum < ed.oed.size()) {
            final OnesEventData toed = ed.oed.get(evnum);

            //Text
            if (toed.getEe() == ENUM_EVENT.TEXT)//Text
            {
                // Plays the opening animation when the window is hidden or still animating, for
                // example mid-shrink from close; text and pose changes then wait until the 0.2 s
                // expansion ends.
                if (!window_talk.isVisible() || window_talk.getEntityModifierCount() > 0)
                {
                    window_talk.setVisible(true);
                    window_talk.clearEntityModifiers();
                    window_talk.registerEntityModifier(new ScaleModifier(0.2f, 0, 1, 1, 1, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                            push_text(toed.getTexts());

                            //動作変更
                            if (toed.getContent().equals("腕組み"))
                            {
                                mybs.gd.changePlayerAnime_Ude = true;
                                flag_animeChange = true;
                            }
                            else if (toed.getContent().equals("手持ち"))
                            {
                                mybs.gd.changePlayerAnime_Temochi = true;
                                flag_animeChange = true;
                            }
                            else if (toed.getContent().equals("考え"))
                            {
                                mybs.gd.changePlayerAnime_think = true;
                                flag_animeChange = true;
                            }
                            else if (toed.getContent().equals("なし"))
                            {
                                if (flag_animeChange)
                                {
                                    mybs.gd.changePlayerAnime_Normal = true;
                                    flag_animeChange = false;
                                }
                            }
                        }
                    }, EaseSineInOut.getInstance()));
                }
                else
                {
                    // Window already open and idle, so the new text replaces the old at once and
                    // the icon hides until push_text re-enables it.
                    push_text(toed.getTexts());

                    icon_talk.clearEntityModifiers();
                    icon_talk.setVisible(false);

                    //動作変更
                    if (toed.getContent().equals("腕組み"))
                    {
                        mybs.gd.changePlayerAnime_Ude = true;
                        flag_animeChange = true;
                    }
                    else if (toed.getContent().equals("手持ち"))
                    {
                        mybs.gd.changePlayerAnime_Temochi = true;
                        flag_animeChange = true;
                    }
                    else if (toed.getContent().equals("考え"))
                    {
                        mybs.gd.changePlayerAnime_think = true;
                        flag_animeChange = true;
                    }
                    else if (toed.getContent().equals("なし"))
                    {
                        if (flag_animeChange)
                        {
                            mybs.gd.changePlayerAnime_Normal = true;
                            flag_animeChange = false;
                        }
                    }
                }
                // Touches stay off until push_text's slide finishes and its listener turns them
                // back on.
                canTouch = false;
                break;
            }
            else if (toed.getEe() == ENUM_EVENT.ITEM)//Item
            {
                String iname = toed.getContent();
                // Branch true adds the item and plays the get animation and sound; false removes
                // it.
                if (toed.getBranch())//Itemをもたした
                {
                    mybs.pd.plusItem(iname);
                    anime_itemGet(mybs.gd.getItemNum(iname));
                    mybs.gd.pse(SOUNDS.ITEMGET);
                }
                else//Itemを取り上げた
                {
                    int thand = mybs.pd.minusItem(iname);
                    // When the removed item was the one in hand, the hand is emptied and a hand
                    // refresh is flagged.
                    if (thand == mybs.pd.hand)//今持ってるアイテムを取り上げた場合
                    {
                        mybs.pd.hand = -1;
                        mybs.gd.forceHandItemUpdate = true;
                    }
                }
                evnum++;
            }
            else if (toed.getEe() == ENUM_EVENT.MAME)//マメ
            {
                mybs.pd.getMame(toed.getNum());
                mybs.gd.pse(SOUNDS.MAME);
                evnum++;
            }
            else if (toed.getEe() == ENUM_EVENT.MOVE)//Move
            {
                // Sets the room and a move flag with the target position; unlike AREACHANGE it
                // does not update the area.
                mybs.pd.nowRoomName = mybs.gd.getRoomName(toed.getContent());
                mybs.gd.movingFlag = true;
                mybs.gd.movePx = toed.getNum();
                evnum++;
                mybs.gd.pse(SOUNDS.DOOROPEN);
            }
            else if (toed.getEe() == ENUM_EVENT.AREACHANGE)//AreaChange
            {
                // The area is looked up from the new room, so the room must be assigned first.
                mybs.pd.nowRoomName = mybs.gd.getRoomName(toed.getContent());
                mybs.pd.nowArea = mybs.gd.getRoomonArea(mybs.pd.nowRoomName);
                mybs.pd.px = toed.getNum();
                mybs.gd.areaChangeFlag = true;
                evnum++;
                mybs.gd.pse(SOUNDS.DOOROPEN);
            }
            else if (toed.getEe() == ENUM_EVENT.FLAG)//Flag
            {
                if (toed.getBranch())mybs.pd.flag_on(toed.getContent());
                else mybs.pd.flag_off(toed.getContent());
                evnum++;
            }
            else if (toed.getEe() == ENUM_EVENT.VAR)//Var
            {
                // Assigns when assVar is set, otherwise adds when branch is true and subtracts
                // when false, always by the entry's number.
                if (toed.getAssVar())mybs.pd.var_assign(toed.getContent(),toed.getNum());
                else if (toed.getBranch())mybs.pd.var_plus(toed.getContent(),toed.getNum());
                else mybs.pd.var_minus(toed.getContent(),toed.getNum());
                evnum++;
            }
            else if (toed.getEe() == ENUM_EVENT.ANIME)//Anime
            {
                mybs.gd.forceObjsUpdate = true;
                evnum++;
            }
            else if (toed.getEe() == ENUM_EVENT.SOUND)//Sound
            {
                mybs.gd.pse(SOUNDS.getSE(toed.getContent()));
                evnum++;
            }
            else if (toed.getEe() == ENUM_EVENT.CLOSEUP)//クローズアップ画像
            {
                // Dims the screen and shows the image; the overlay still appears when the image
                // slot is null, and the next tap in myTouchEvent dismisses both.
                icon_talk.setVisible(false);
                rect_alphaBlack.setVisible(true);
                if (sp_closeups[toed.getNum()] != null)sp_closeups[toed.getNum()].setVisible(true);
                mybs.print("tc:画像表示");
                canTouch = true;
                break;
            }
            else if (toed.getEe() == ENUM_EVENT.QUIZ)//Quiz
            {
                // A quiz slot without data stays in MAIN, so the next touch moves past it.
                if(qbc[toed.getNum()]!=null){
                    phase = PHASE.QUIZ;
                    rect_alphaBlack.setVisible(true);
                    qbc[toed.getNum()].open();
                }
                // Set even when the quiz slot is null; it is read only in the QUIZ phase, which a
                // null slot never enters.
                quiznum = toed.getNum();
                canTouch = true;
                break;
            }
            else if (toed.getEe() == ENUM_EVENT.JUMP)
            {
                // actJump moves evnum onto the matching TAG and the increment steps past it; with
                // no match evnum is unchanged and the increment simply moves to the next entry.
                actJump(toed.getContent());
                evnum++;
            }
            else if (toed.getEe() == ENUM_EVENT.TAG)//Tag
            {
                evnum++;
            }
            else if (toed.getEe() == ENUM_EVENT.END)//END
            {

                    // Forces the loop to exit and resets the pose here, which makes the same reset
                    // after the loop a no-op.
                    evnum = ed.oed.size();
                    if (flag_animeChange)
                    {
                        mybs.gd.changePlayerAnime_Normal = true;
                        flag_animeChange = false;
                    }
            }
            else if (toed.getEe() == ENUM_EVENT.RESULT)//Result
            {
                // Only raises a flag for gd and continues with the next entry.
                mybs.gd.resultMoveFlag = true;
                evnum++;
            }
        }
        // Sequence finished: ed is dropped, so a later open needs event data set again through
        // open_event or the item variants.
        if (evnum >= ed.oed.size()){
            evnum = 0;
            ed = null;
            if (flag_animeChange)
            {
                mybs.gd.changePlayerAnime_Normal = true;
                flag_animeChange = false;
            }
            if (!onItemEvent)close();
            else onItemEvent = false;
            return true;
        }else{
            return false;
        }
    }

    /**
     * Shows tile n centred on (400, 220), spinning from 120 to 0 degrees and shrinking from 1.7 to
     * 1 over 0.2 s, holding for 0.5 s, then fading over 0.5 s before it is hidden.
     */
    private void anime_itemGet(int n){
        sp_items.setCurrentTileIndex(n);
        sp_items.setRotation(120);
        sp_items.setScale(1.7f);
        sp_items.setAlpha(1);
        sp_items.setPosition(400 - sp_items.getWidth() / 2, 220 - sp_items.getHeight() / 2);
        sp_items.setVisible(true);
        sp_items.clearEntityModifiers();
        sp_items.registerEntityModifier(new SequenceEntityModifier(
                new ParallelEntityModifier(
                        new RotationModifier(0.2f, 120, 0),
                        new ScaleModifier(0.2f, 1.7f, 1)),
                new DelayModifier(0.5f),
                new AlphaModifier(0.5f, 1, 0, getIEML_delete())));
    }

    /**
     * Linear scan for the first TAG entry whose content equals tag, so with duplicate tags the
     * earliest wins; evnum is left unchanged when nothing matches.
     */
    private void actJump(String tag){
        for(int i = 0;i < ed.oed.size();i++){
            if(ed.oed.get(i).getEe() == ENUM_EVENT.TAG){
                if(tag.equals(ed.oed.get(i).getContent())){
                    evnum = i;
                    break;
                }
            }
        }
    }
}
