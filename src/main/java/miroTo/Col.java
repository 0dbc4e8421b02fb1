/*
 * Static hit tests that check whether a point falls inside a rectangular shape, or whether two
 * sprites overlap. Most variants take the point from the scene's `pos` field. The camera variants
 * turn the shape's screen-local position into world coordinates by adding the camera centre minus
 * half the camera size. The `_parent` variants also add the parent entity's position. The circle
 * variants test against a circle whose diameter is the shape's width. Every comparison is strict,
 * so a point lying exactly on an edge is a miss.
 */
package miroTo;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;

public class Col {
    public static boolean hitcheck(BaseScene sc, RectangularShape s) {
        POS p = sc.pos;
        // Camera offset example: with an 800x480 camera centred at (600,240), the offset is
        // (200,0), so a shape at x=10 is tested at x=210.
        float[] tf = {s.getX() + sc.mycam.getCenterX() - sc.ma.CAMERA_WIDTH / 2, s.getY() + sc.mycam.getCenterY() - sc.ma.CAMERA_HEIGHT / 2};
        return p.x > tf[0] && p.x < tf[0] + s.getWidth() && p.y > tf[1] && p.y < tf[1] + s.getHeight();
    }

    public static boolean hitcheck(BaseScene sc, RectangularShape s, int adj) {
        POS p = sc.pos;
        float[] tf = {s.getX() + sc.mycam.getCenterX() - sc.ma.CAMERA_WIDTH / 2, s.getY() + sc.mycam.getCenterY() - sc.ma.CAMERA_HEIGHT / 2};
        // adj widens the box by adj on every side; a negative adj shrinks it instead.
        return p.x > tf[0] - adj && p.x < tf[0] + s.getWidth() + adj && p.y > tf[1] - adj && p.y < tf[1] + s.getHeight() + adj;
    }

    public static boolean hitcheck_nocam(BaseScene sc, RectangularShape s) {
        POS p = sc.pos;
        // The shape's own coordinates are used as they are, without any camera shift.
        float[] tf = {s.getX(), s.getY()};
        return p.x > tf[0] && p.x < tf[0] + s.getWidth() && p.y > tf[1] && p.y < tf[1] + s.getHeight();
    }

    public static boolean hitcheck_parent(BaseScene sc, RectangularShape s, IEntity ie) {
        POS p = sc.pos;
        float[] tf = {s.getX() + sc.mycam.getCenterX() - sc.ma.CAMERA_WIDTH / 2, s.getY() + sc.mycam.getCenterY() - sc.ma.CAMERA_HEIGHT / 2};
        // Adds the parent's offset for a shape attached to another entity.
        tf[0] += ie.getX();
        tf[1] += ie.getY();
        return p.x > tf[0] && p.x < tf[0] + s.getWidth() && p.y > tf[1] && p.y < tf[1] + s.getHeight();
    }

    public static boolean hitcheck_pos(POS pos, RectangularShape s) {
        POS p = pos;
        return p.x > s.getX() && p.x < s.getX() + s.getWidth() && p.y > s.getY() && p.y < s.getY() + s.getHeight();
    }

    public static boolean hitcheck_pos(POS pos, RectangularShape s, int h) {
        POS p = pos;
        // Growing the point by h on each side is the same as growing the rectangle by h on each
        // side.
        return p.x + h > s.getX() && p.x - h < s.getX() + s.getWidth() && p.y + h > s.getY() && p.y - h < s.getY() + s.getHeight();
    }

    public static boolean hitcheck_pos_corx(POS pos, RectangularShape s, int corx, int cory) {
        POS p = pos;
        // corx and cory shrink the box from both sides; corx=10 on a 100-wide shape at x=0 accepts
        // only 10<x<90.
        return p.x > s.getX() + corx && p.x < s.getX() + s.getWidth() - corx && p.y > s.getY() + cory && p.y < s.getY() + s.getHeight() - cory;
    }

    /**
     * 未実装。常にfalseを返す。
     */
    static boolean SpriteUnder_hitcheck(Sprite sp, float sratio, Sprite target, float tratio) {
        return false;
    }
    /**
     * 判定のヒットする部分をスプライトの中心部分(比率で縮めた範囲)にする。
     */
    public static boolean SpriteCenter_hitcheck(Sprite sp, float sratio, Sprite target, float tratio) {
        // Both sprites' boxes are scaled about their centres by their ratio, and sp's box is moved
        // 40 down. For example, a 100-wide sp with sratio 0.5 spans its centre ±25.
        int Ahanbai = 40;
        int Arx = (int) (sp.getX() + sp.getWidth() / 2);
        int Ax0 = (int) (Arx - sp.getWidth() / 2 * sratio);
        int Ax1 = (int) (Arx + sp.getWidth() / 2 * sratio);
        int Ary = (int) (sp.getY() + sp.getHeight() / 2 + Ahanbai);
        int Ay0 = (int) (Ary - sp.getHeight() / 2 * sratio);
        int Ay1 = (int) (Ary + sp.getHeight() / 2 * sratio);
        int Brx = (int) (target.getX() + target.getWidth() / 2);
        int Bx0 = (int) (Brx - target.getWidth() / 2 * tratio);
        int Bx1 = (int) (Brx + target.getWidth() / 2 * tratio);
        int Bry = (int) (target.getY() + target.getHeight() / 2);
        int By0 = (int) (Bry - target.getHeight() / 2 * tratio);
        int By1 = (int) (Bry + target.getHeight() / 2 * tratio);
        // Standard strict overlap test on the two integer boxes.
        return Ax1 > Bx0 && Ax0 < Bx1 && Ay1 > By0 && Ay0 < By1;
    }

    public static boolean hitcheck_circle(BaseScene sc, RectangularShape s) {
        POS p = sc.pos;
        float[] tf = {s.getX() + sc.mycam.getCenterX() - sc.ma.CAMERA_WIDTH / 2, s.getY() + sc.mycam.getCenterY() - sc.ma.CAMERA_HEIGHT / 2};
        // The centre is offset from the shape's corner by half the width on both axes, and the
        // radius is also half the width.
        float x = tf[0] + s.getWidth() / 2 - p.x;
        float y = tf[1] + s.getWidth() / 2 - p.y;
        float r = s.getWidth() / 2;
        // Compares squared distance with squared radius, so no square root is needed.
        return (x * x) + (y * y) < (r * r);
    }

    public static boolean hitcheck_circle_parent(BaseScene sc, RectangularShape s, IEntity ie) {
        POS p = sc.pos;
        float[] tf = {s.getX() + sc.mycam.getCenterX() - sc.ma.CAMERA_WIDTH / 2, s.getY() + sc.mycam.getCenterY() - sc.ma.CAMERA_HEIGHT / 2};
        // Adds the parent entity's position, as in hitcheck_parent.
        tf[0] += ie.getX();
        tf[1] += ie.getY();
        float x = tf[0] + s.getWidth() / 2 - p.x;
        float y = tf[1] + s.getWidth() / 2 - p.y;
        float r = s.getWidth() / 2;
        return (x * x) + (y * y) < (r * r);
    }
}
