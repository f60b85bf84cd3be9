package unnamed;

import android.content.Context;

/** A screen's presenter: it holds the screen's context and view until the screen goes. */
public abstract class BasePresenter<V> {

    protected Context mContext;
    protected V mView;
    protected boolean isDestory;

    public BasePresenter(Context context, V view) {
        this.mContext = context;
        this.mView = view;
    }

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();
}
