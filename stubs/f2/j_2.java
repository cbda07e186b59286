// Stand-in for libGDX's SpriteDrawable under its minified name (part of the plain stand-in engine in stubs/).
package f2;

import com.badlogic.gdx.graphics.g2d.i_2;

public class j_2 extends k_2 {
    public j_2(i_2 sprite) {
        super(sprite);
    }
}
