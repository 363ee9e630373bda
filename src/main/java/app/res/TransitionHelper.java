/*
 * Base for adapters that work on transition objects passed as plain Object, with abstract hooks
 * for targets, merging, epicenters and starting transitions. The concrete helpers walk the view
 * tree. One collects the views that move as units, one indexes visible views by transition name,
 * and one appends a subtree breadth-first to a list while skipping views that were already present
 * before the call.
 */
package app.res;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint({"UnknownNullness"})
public abstract class TransitionHelper {
    public abstract void addTargets(Object obj, View view, ArrayList<View> arrayList);

    public abstract boolean canHandle(Object obj);

    public abstract Object cloneTransition(Object obj);

    public abstract void excludeTarget(Object obj, View view);

    public abstract Object joinTransitions(Object obj, Object obj2, Object obj3);

    public abstract Object mergeTransitions(Object obj, Object obj2, Object obj3);

    public abstract void removeTargetView(Object obj, View view);

    public abstract void removeTargets(Object obj, ArrayList<View> arrayList);

    public abstract void replaceTargets(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2);

    public abstract void setEpicenter(Object obj, Rect rect);

    public abstract void setEpicenterView(Object obj, View view);

    public abstract void setTargetsOnView(Object obj, View view, ArrayList<View> arrayList);

    public abstract void scheduleRemoveTargets(Object obj, Object obj2, ArrayList<View> arrayList, Object obj3, ArrayList<View> arrayList2, Object obj4, ArrayList<View> arrayList3);

    public abstract void swapSharedElementTargets(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2);

    public abstract Object wrapTransitionInSet(Object obj);

    public abstract void beginDelayedTransition(ViewGroup viewGroup, Object obj);

    // Screen-space bounds are the top-left corner from getLocationOnScreen plus the view's width
    // and height; for example, a 100 by 50 view at (10, 20) gives (10, 20, 110, 70).
    public void getBoundsOnScreen(View view, Rect rect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    // Invisible or gone views and their subtrees are skipped, and a visible view that is not a
    // group is added itself.
    public void captureTransitioningViews(ArrayList<View> arrayList, View view) {
        boolean transitionGroup;
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                // Before Lollipop, a group counts as one unit when it is tagged as a transition
                // group, has a background, or has a transition name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    transitionGroup = viewGroup.isTransitionGroup();
                } else {
                    Boolean bool = (Boolean) viewGroup.getTag(androidx.core.R.id.tag_transition_group);
                    transitionGroup = (bool != null && bool.booleanValue()) || viewGroup.getBackground() != null || ViewCompat.getTransitionName(viewGroup) != null;
                }
                // A transition group is added whole and its children are not visited.
                if (transitionGroup) {
                    arrayList.add(viewGroup);
                    return;
                }
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    captureTransitioningViews(arrayList, viewGroup.getChildAt(i));
                }
                return;
            }
            arrayList.add(view);
        }
    }

    // Visits only visible views and does not descend into hidden groups; a later view with the
    // same name replaces the earlier map entry.
    public void findNamedViews(Map<String, View> map, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            String transitionName = ViewCompat.getTransitionName(view);
            if (transitionName != null) {
                map.put(transitionName, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    findNamedViews(map, viewGroup.getChildAt(i));
                }
            }
        }
    }

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    // Entries already in the list form a prefix that is never revisited, and only views from index
    // size onward are expanded; for example, a list holding [A] given B with children C and D ends
    // as [A, B, C, D].
    public static void bfsAddViewChildren(List<View> list, View view) {
        int size = list.size();
        if (!containedBeforeIndex(list, view, size)) {
            list.add(view);
            // The loop bound is re-read on each pass, so children appended here are expanded in
            // turn, which gives breadth-first order.
            for (int i = size; i < list.size(); i++) {
                View queued = list.get(i);
                if (queued instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) queued;
                    int childCount = viewGroup.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        View child = viewGroup.getChildAt(j);
                        if (!containedBeforeIndex(list, child, size)) {
                            list.add(child);
                        }
                    }
                }
            }
        }
    }

    // Compares by identity and looks at the first maxIndex entries only.
    public static boolean containedBeforeIndex(List<View> list, View view, int maxIndex) {
        for (int index = 0; index < maxIndex; index++) {
            if (list.get(index) == view) {
                return true;
            }
        }
        return false;
    }
}
