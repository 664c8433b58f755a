// Stand-in for the posprinter label printer SDK (net.posprinter.posprinterface.UiExecute): the
// result callback of a binder call, answered on the main thread.
package net.posprinter.posprinterface;

public interface UiExecute {
    void onsucess();

    void onfailed();
}
