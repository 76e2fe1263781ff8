/*
 * Runnable that, when run, passes the menu and token fixed at construction to
 * MenuHost.access$5400.
 */
package app.tango.o;

final class MenuRunnable implements Runnable {
    private final Object token;
    private final MenuHost menu;

    public MenuRunnable(MenuHost menu, Object token) {
        this.menu = menu;
        this.token = token;
    }

    @Override public final void run() {
        MenuHost.access$5400(menu, token);
    }
}
