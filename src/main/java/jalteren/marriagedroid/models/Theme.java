package jalteren.marriagedroid.models;

import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.graphics.g2d.n;

/**
 * Holds the table textures and nine-patches for one look; loadedResourceLocation records where
 * they came from.
 */
public class Theme {
    public n tableBackGround;
    public n tableLogo;
    public n buttons_Container;
    public n playerIconCircle;
    public n playerEmptyIcon;
    public n logsBg;
    public n chatPopUpBg;
    public e_2 drawerBgPatch;
    public e_2 drawerTitlePatch;
    public e_2 buttonPressedPatch;
    public e_2 buttonActivePatch;
    public n drawerButton;
    public n dubleeBtn;
    public n dubleeClickedBtn;
    public n showBtn;
    public n sequenceBtn;
    public n sequenceClickedBtn;
    public n finishBtnClicked;
    public n finishBtn;
    public n cancelBtn;
    public n cancelClickedBtn;
    public n playerProgressRing;
    public String loadedResourceLocation;

}
