// Stand-in for a measurement wall clock (library internal named only by app/res/DelayedTask.java)
package app.res;

public final class WallClock implements Clock {
    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
