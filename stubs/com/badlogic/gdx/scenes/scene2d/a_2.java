// Stand-in for libGDX's Actor under its minified name (part of the plain stand-in engine in stubs/): the
// root of every actor, with all actor members under the real and the minified names the files use (one
// body each; the other name hands on). L/N = getX/getY, K/y = getWidth/getHeight, j0 = setPosition,
// s0 = setY, U = moveBy, d0 = setBounds, m0 = setSize, q0/g0 = setWidth/setHeight, h0 = setOrigin,
// E/l0 = rotation, e0 = setColor, p0 = setVisible, H = getParent, P/t0 = z-index, m/p = add/clear
// listeners, k/o = add/clear actions, Y = remove, j = act, s = draw (nothing is drawn).
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

public class a_2 {
    Group parent;
    final List<EventListener> listeners = new ArrayList<>();
    final List<d2.a_2> actions = new ArrayList<>();
    private float x, y, width, height, originX, originY, rotation, scaleX = 1, scaleY = 1;
    private final Color color = new Color(1f, 1f, 1f, 1f);
    private boolean visible = true;
    /** Whether touches may hit this actor; false for a group whose children alone take touches. */
    protected boolean touchable = true;

    public float getX() { return x; }

    public float getY() { return y; }

    public float L() { return getX(); }

    public float N() { return getY(); }

    public void j0(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void s0(float y) { j0(x, y); }

    public void U(float x, float y) { j0(this.x + x, this.y + y); }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public float K() { return getWidth(); }

    public float y() { return getHeight(); }

    public void m0(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void q0(float width) { m0(width, height); }

    public void g0(float height) { m0(width, height); }

    public void d0(float x, float y, float width, float height) {
        j0(x, y);
        m0(width, height);
    }

    public float getOriginX() { return originX; }

    public float getOriginY() { return originY; }

    public void h0(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    public float getRotation() { return rotation; }

    public float E() { return getRotation(); }

    public void l0(float degrees) { rotation = degrees; }

    public float getScaleX() { return scaleX; }

    public float getScaleY() { return scaleY; }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public Color getColor() { return color; }

    public void e0(Color color) { this.color.set(color); }

    public boolean isVisible() { return visible; }

    public void p0(boolean visible) { this.visible = visible; }

    public Group H() { return parent; }

    public int P() { return parent == null ? -1 : parent.children.indexOf(this); }

    public void t0(int index) {
        if (parent == null) return;
        List<a_2> children = parent.children;
        children.remove(this);
        children.add(Math.min(Math.max(index, 0), children.size()), this);
    }

    public boolean m(EventListener listener) {
        if (listeners.contains(listener)) return false;
        return listeners.add(listener);
    }

    public void p() { listeners.clear(); }

    public void k(d2.a_2 action) {
        action.setActor(this);
        actions.add(action);
    }

    public void o() {
        for (d2.a_2 action : new ArrayList<>(actions)) action.setActor(null);
        actions.clear();
    }

    public boolean Y() { return parent != null && parent.removeActor(this); }

    /** act: runs the actor's actions for delta seconds; an action that ends is removed. */
    public void act(float delta) { j(delta); }

    public void j(float delta) {
        for (int i = 0; i < actions.size(); i++) {
            d2.a_2 action = actions.get(i);
            if (action.act(delta) && i < actions.size()) {
                int index = actions.get(i) == action ? i : actions.indexOf(action);
                if (index != -1) {
                    actions.remove(index);
                    action.setActor(null);
                    i--;
                }
            }
        }
    }

    public void draw(Batch batch, float parentAlpha) { s(batch, parentAlpha); }

    public void s(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) { }

    /** The actor under x, y (in this actor's coordinates), or null. */
    public a_2 hit(float x, float y) {
        return touchable && visible && x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    /** Turns a point in the parent's coordinates into this actor's (position, then rotation and scale about the origin). */
    public float[] parentToLocalCoordinates(float px, float py) {
        float tx = px - x - originX, ty = py - y - originY;
        if (rotation != 0) {
            double radians = Math.toRadians(rotation);
            float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
            float rx = tx * cos + ty * sin;
            ty = -tx * sin + ty * cos;
            tx = rx;
        }
        return new float[] { tx / scaleX + originX, ty / scaleY + originY };
    }

    /** Turns a point in stage coordinates into this actor's. */
    public float[] stageToLocalCoordinates(float sx, float sy) {
        float[] point = parent == null ? new float[] { sx, sy } : parent.stageToLocalCoordinates(sx, sy);
        return parent == null ? point : parentToLocalCoordinates(point[0], point[1]);
    }
}
