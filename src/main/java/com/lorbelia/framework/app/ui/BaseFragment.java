/*
 * Base fragment presenter that reports each lifecycle callback to a BehaviorSubject, so Rx streams
 * can end at a chosen event through bindUntilEvent. Events from attach through resume are sent
 * after the super call, and those from pause through detach are sent before it, so bound streams
 * stop while the fragment is still in that state. It subscribes to EventBus only while its view
 * exists and wraps an AlertHelper, which is built in onCreate, behind checks on the fragment's
 * state.
 */
package com.lorbelia.framework.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.lorbelia.framework.app.rxlifecycle.FragmentEvent;
import com.lorbelia.framework.event.BaseEvent;
import com.lorbelia.framework.mvp.presenter.FragmentPresenter;
import com.lorbelia.framework.mvp.view.IDelegate;
import com.lorbelia.view.widget.WDAlert;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseFragment<T extends IDelegate> extends FragmentPresenter<T> {

    /**
     * It replays its latest event to new subscribers, so binding to the event that is already
     * current ends the stream at once.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject
            .create();
    private AlertHelper alertHelper;

    /**
     * For example, a stream composed with bindUntilEvent(FragmentEvent.DESTROY_VIEW) stops when
     * onDestroyView emits that event.
     */
    public final <V> LifecycleTransformer<V> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this runs, alertHelper is null and the show and dismiss wrappers below do nothing.
        alertHelper = new AlertHelper(this.getActivity());
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with each view, as onDestroyView unregisters, so a fragment whose view is
        // made again (back stack, detach) still gets events, and sticky ones find its views.
        EventBus.getDefault().register(this);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Subscribe
    public void onMessageEvent(BaseEvent event) {

    }

    public void showToast(String text) {
        // Skipped before onCreate and once the fragment is removed or detached from its activity.
        if (alertHelper != null && this.isAdded()) {
            alertHelper.showToast(text);
        }
    }

    public void showLoading() {
        // Shows the loading view with an empty message.
        showLoading("");
    }

    public void showLoading(String text) {
        if (alertHelper != null && this.isAdded()) {
            alertHelper.showLoading(text);
        }
    }

    public void showAlert(String title, String message, String button1Text, WDAlert.OnConfirmListener confirmListener,
                          String button2Text, WDAlert.OnNegativeListener negativeListener) {
        if (alertHelper != null && this.isAdded()) {
            alertHelper.showAlert(title, message, button1Text, confirmListener, button2Text, negativeListener);
        }
    }

    public void showAlert(String message, String button1Text, WDAlert.OnConfirmListener confirmListener) {
        // The alert has no title and no second button or negative listener.
        showAlert(null, message, button1Text, confirmListener, null, null);
    }

    public void dismissAlert() {
        // This checks isDetached instead of isAdded, so, unlike the show methods, a dismiss still
        // goes through after the fragment is removed, as long as it was not detached.
        if (alertHelper != null && !this.isDetached()) {
            alertHelper.dismissDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Emitted before super so streams bound to PAUSE end while the fragment is still resumed.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // Pairs with the register in onViewCreated; it runs after DESTROY_VIEW is emitted and
        // before the view is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
