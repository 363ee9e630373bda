// Stand-in for a measurement clock (library internal named only by app/res/DelayedTask.java)
package app.res;

public interface Clock {
    long currentTimeMillis();
}
