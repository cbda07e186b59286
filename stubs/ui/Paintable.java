// Stand-in for a libGDX drawable shape under the short name the files use (part of the plain stand-in
// engine in stubs/): what TableActor's arc drawer implements.
package ui;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface Paintable {
    float getOffsetX();

    float getOffsetY();

    void setOffsetX(float offsetX);

    void setOffsetY(float offsetY);

    float getOriginX();

    float getOriginY();

    void setOriginX(float originX);

    void setOriginY(float originY);

    float getScaleX();

    float getScaleY();

    void setScaleX(float scaleX);

    void setScaleY(float scaleY);

    void draw(Batch batch, float x, float y, float width, float height);
}
