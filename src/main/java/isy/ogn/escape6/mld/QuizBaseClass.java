/*
 * Base for quiz panels: open shows one, close hides it, myTouchEvent returns a result code.
 */
package isy.ogn.escape6.mld;

import org.andengine.input.touch.TouchEvent;

public abstract class QuizBaseClass {
	protected enum PHASE {
		NONE,MAIN
	}
	protected PHASE phase;

	public abstract void open();
	public abstract void close();
	public abstract int myTouchEvent(TouchEvent pte);
}
