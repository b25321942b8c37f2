package hz.resfine.helpme_repair.activity;

/**
 * A pager page that loads when it becomes the visible page (lazyLoad) and stops its work when it
 * leaves (Invisible).
 */
public abstract class BaseFragment02 extends BaseFragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            Invisible();
        }
    }

    protected abstract void lazyLoad();

    protected abstract void Invisible();
}
