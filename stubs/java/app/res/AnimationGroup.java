// Stand-in for a push-down click animation library (not served): the items made together by
// AnimationItem.of.
package app.res;

import java.util.ArrayList;
import java.util.List;

public class AnimationGroup {

    public final List<AnimationItem> items = new ArrayList<>();
}
