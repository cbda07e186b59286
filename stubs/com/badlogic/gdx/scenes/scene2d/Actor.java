// Stand-in for libGDX's Actor (part of the plain stand-in engine in stubs/): the root of every actor;
// nothing is drawn. The files also call some of its members under minified names: L/N = getX/getY, K/y =
// getWidth/getHeight (each hands on to the real one), m = addListener, Y = remove.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

public class Actor {
    Group parent;
    final List<EventListener> listeners = new ArrayList<>();
    final List<Action> actions = new ArrayList<>();
    private float x, y, width, height, originX, originY, rotation, scaleX = 1, scaleY = 1;
    private final Color color = new Color(1f, 1f, 1f, 1f);
    private boolean visible = true;
    /** Whether touches may hit this actor; false for a group whose children alone take touches. */
    protected boolean touchable = true;

    public float getX() { return x; }

    public float getY() { return y; }

    public float L() { return getX(); }

    public float N() { return getY(); }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setY(float y) { setPosition(x, y); }

    public void moveBy(float x, float y) { setPosition(this.x + x, this.y + y); }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    public float K() { return getWidth(); }

    public float y() { return getHeight(); }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setWidth(float width) { setSize(width, height); }

    public void setHeight(float height) { setSize(width, height); }

    public void setBounds(float x, float y, float width, float height) {
        setPosition(x, y);
        setSize(width, height);
    }

    public float getOriginX() { return originX; }

    public float getOriginY() { return originY; }

    public void setOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    public float getRotation() { return rotation; }

    public void setRotation(float degrees) { rotation = degrees; }

    public float getScaleX() { return scaleX; }

    public float getScaleY() { return scaleY; }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public Color getColor() { return color; }

    public void setColor(Color color) { this.color.set(color); }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public Group getParent() { return parent; }

    public int getZIndex() { return parent == null ? -1 : parent.children.indexOf(this); }

    public void setZIndex(int index) {
        if (parent == null) return;
        List<Actor> children = parent.children;
        children.remove(this);
        children.add(Math.min(Math.max(index, 0), children.size()), this);
    }

    public boolean m(EventListener listener) {
        if (listeners.contains(listener)) return false;
        return listeners.add(listener);
    }

    public void clearListeners() { listeners.clear(); }

    public void addAction(Action action) {
        action.setActor(this);
        actions.add(action);
    }

    public void clearActions() {
        for (Action action : new ArrayList<>(actions)) action.setActor(null);
        actions.clear();
    }

    public boolean Y() { return parent != null && parent.removeActor(this); }

    /** Runs the actor's actions for delta seconds; an action that ends is removed. */
    public void act(float delta) {
        for (int i = 0; i < actions.size(); i++) {
            Action action = actions.get(i);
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

    public void draw(Batch batch, float parentAlpha) { }

    /** The actor under x, y (in this actor's coordinates), or null. */
    public Actor hit(float x, float y) {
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
        // An actor with no parent gets the point back unchanged here; libGDX still applies that
        // actor's own position, rotation and scale.
        float[] point = parent == null ? new float[] { sx, sy } : parent.stageToLocalCoordinates(sx, sy);
        return parent == null ? point : parentToLocalCoordinates(point[0], point[1]);
    }
}
