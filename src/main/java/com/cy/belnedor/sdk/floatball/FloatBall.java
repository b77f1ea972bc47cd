/*
 * Runs a draggable floating ball in its own panel window over an activity, with a menu bar that
 * opens and closes on tap. getInstance builds one shared instance, and its constructor measures
 * the screen, inflates the layout and adds the view to the WindowManager, then hides it. Touches
 * on the inner container move the window past a small threshold; on release the window snaps to
 * the nearer side edge, the menu is rebuilt for that side and a hide timer is armed. Timer ticks,
 * hide and show all post HIDE_LOGO to a main-thread handler, which tucks half the ball past the
 * edge when mCanHide is set and closes the menu. destroy removes the window and stops the timer.
 */
package com.cy.belnedor.sdk.floatball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cy.belnedor.sdk.interfaces.ActionBarlistener;
import com.cy.belnedor.sdk.utils.LogUtils;
import com.cy.belnedor.sdk.utils.ResourceUtils;
import com.cy.belnedor.sdk.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class FloatBall extends LinearLayout implements View.OnTouchListener {
    private Context mContext;
    private float mTouchStartX;
    private float mTouchStartY;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;

    private Timer mTimer;
    private java.util.TimerTask mTimerTask;

    private ImageView ivFloatBall;
    private LinearLayout llMenu;
    private HorizontalScrollView scrollView;
    private FrameLayout flFloatView;
    private FloatViewBar floatViewBar;
    private View rootFloatView;

    /**
     * Set only by timerForHide and cleared by the first HIDE_LOGO message that sees it, so each
     * arming tucks the ball at most once; later timer ticks only close the menu.
     */
    private boolean mCanHide;
    /**
     * Becomes true once a move passes the drag threshold and is reset on ACTION_DOWN; the click
     * listener ignores the tap while it is set.
     */
    private boolean mDraging;
    /**
     * Side the window last snapped to; the handler uses it to pick which margin to make negative
     * when tucking.
     */
    private boolean mIsRight;
    /**
     * Lets show arm the hide timer only on the first show of this instance, since show clears it.
     */
    private boolean mShowLoader = true;

    private final int HANDLER_TYPE_HIDE_LOGO = 100;
    private final int HANDLER_TYPE_CANCEL_ANIM = 101;

    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Size in dp, converted with Utils.dip2px, used for the ball's width and height, the menu
     * height and the menu bar's side margin.
     */
    public final int FLOAT_WIDTH = 45;
    private boolean isAddFloatView = false;

    //单例
    private static FloatBall fView;

    @SuppressLint("HandlerLeak")
    final Handler mTimerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_TYPE_HIDE_LOGO:
                    if (mCanHide) {
                        mCanHide = false;
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivFloatBall.getLayoutParams();
                        if (mIsRight) {
                            // Tucks half the ball past the edge: for a ball 90 px wide the margin
                            // becomes -45, leaving 45 px on screen.
                            params.rightMargin = -ivFloatBall.getWidth() / 2;
                        } else {
                            params.leftMargin = -ivFloatBall.getWidth() / 2;
                        }
                        ivFloatBall.setLayoutParams(params);
                        mWmParams.alpha = 1;
                        mWindowManager.updateViewLayout(FloatBall.this, mWmParams);
                    } else {
                        if (msg.what == HANDLER_TYPE_CANCEL_ANIM)
                            mShowLoader = false;
                    }
                    // Runs for every HIDE_LOGO message, whether or not the ball was tucked, so any
                    // hide or timer tick closes an open menu.
                    llMenu.setVisibility(GONE);
                    break;
                case 200:
                    // Rebuilds the window parameters and re-adds this view through initParams.
                    initParams();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private int letternum = 0;


    /**
     * Only this constructor calls init; the two public constructors set up no window or screen
     * size.
     */
    private FloatBall(Activity context) {
        super(context);
        init(context);
    }

    public FloatBall(Context context) {
        super(context);
    }

    public FloatBall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //单例
    public static FloatBall getInstance(Activity context) {
        // Returns the existing instance whatever activity is passed; a new ball is built only
        // while the field is null.
        if (fView == null) {
            synchronized (FloatBall.class) {
                if (fView == null) {
                    fView = new FloatBall(context);
                }
            }
        }
        LogUtils.D("FloatBall   getInstance");
        return fView;
    }

    private void init(Activity context) {
        LogUtils.D("FloatBall   init");
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        // The width is read once here and later decides which edge onTouch snaps to.
        mScreenWidth = dm.widthPixels;//获取宽度像素
        mScreenHeight = dm.heightPixels;//获取长度像素
        if (!isAddFloatView) {
            initParams();
        }
    }

    /**
     * 初始化参数
     */
    public void initParams() {
        LogUtils.D("FloatBall   initParams");
        // Each call makes fresh parameters, so earlier drag positions are lost.
        mWmParams = new WindowManager.LayoutParams();
        mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        mWmParams.format = PixelFormat.RGBA_8888;
        mWmParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y plain pixel offsets from the screen's top-left corner.
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 以屏幕左上角为原点，设置x、y初始值
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        mScreenHeight = dm.heightPixels;

        mWmParams.x = 0;
        // For example, with a height of 1920 the ball's top edge starts at y = 960.
        mWmParams.y = mScreenHeight / 2;
        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        View view = createView(mContext);
        // Both views are detached first because ViewGroup.addView and WindowManager.addView throw
        // when a view already has a parent.
        removeParentView(view);
        addView(view);
        removeParentView(this);
        mWindowManager.addView(this, mWmParams);
        isAddFloatView = true;
        // The timer lives until destroy; timerForHide schedules tasks on it and removeTimerTask
        // cancels only the task.
        mTimer = new Timer();
        // A new ball starts hidden until show is called.
        hide();
    }

    /**
     * 隐藏
     */
    public void hide() {
        LogUtils.D("FloatBall   hide");
        setVisibility(GONE);
        // The message closes the menu and tucks the ball if a timer was armed, even though the
        // view is already gone.
        Message message = mTimerHandler.obtainMessage();
        message.what = HANDLER_TYPE_HIDE_LOGO;
        mTimerHandler.sendMessage(message);
        removeTimerTask();
    }

    /**
     * 显示
     */
    public void show() {
        LogUtils.D("FloatBall   show");
        // Does nothing when the ball is already visible.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            // On the first show only, timerForHide sets mCanHide and the HIDE_LOGO sent right
            // after tucks half the ball at once.
            if (mShowLoader) {
                mWmParams.alpha = 1;
                mWindowManager.updateViewLayout(FloatBall.this, mWmParams);
                timerForHide();
                mShowLoader = false;
                Message message = mTimerHandler.obtainMessage();
                message.what = HANDLER_TYPE_HIDE_LOGO;
                mTimerHandler.sendMessage(message);
            }
            // Cancels any pending hide task, including one scheduled just above, so the next timed
            // tuck is armed by the next touch release.
            removeTimerTask();
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Hiding first closes the menu before the window is removed.
        hide();
        removeFloatView();
        removeTimerTask();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        try {
            // Drops queued HIDE_LOGO messages so the handler does not touch the views after the
            // window is gone.
            mTimerHandler.removeMessages(HANDLER_TYPE_HIDE_LOGO);
        } catch (Exception e) {
            LogUtils.D("destory" + e.toString());
        }
        flFloatView = null;
    }

    /**
     * 移除TimerTask
     */
    private void removeTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 移除FloatView
     */
    public void removeFloatView() {
        try {
            // removeView throws when the view is not attached; catching it lets destroy run more
            // than once.
            mWindowManager.removeView(FloatBall.this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 定时隐藏
     */
    private void timerForHide() {
        mCanHide = true;
        if (mTimerTask != null) {
            try {
                // Only one task is kept: the previous one is cancelled before a new one replaces
                // it.
                mTimerTask.cancel();
                mTimerTask = null;
            } catch (Exception e) {
            }
        }
        mTimerTask = new java.util.TimerTask() {

            @Override
            public void run() {
                Message message = mTimerHandler.obtainMessage();
                message.what = HANDLER_TYPE_HIDE_LOGO;
                mTimerHandler.sendMessage(message);
            }
        };
        if (mCanHide) {
            // First tick after 3 s, then every 10 s until cancelled; only the first tick that
            // finds mCanHide set tucks the ball.
            mTimer.schedule(mTimerTask, 3 * 1000, 10 * 1000);
        }

    }

    /**
     * 创建视图
     */
    private View createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout and view ids are looked up by name through ResourceUtils.
        rootFloatView = inflater.inflate(ResourceUtils.getIdByLayout(context, "yyj_sdk_floatball"), null);
        llMenu = rootFloatView.findViewById(ResourceUtils.getIdById(context, "ll_menu"));
        scrollView = rootFloatView.findViewById(ResourceUtils.getIdById(context, "scrollView"));
        flFloatView = rootFloatView.findViewById(ResourceUtils.getIdById(context, "fl_float_view"));
        ivFloatBall = rootFloatView.findViewById(ResourceUtils.getIdById(context, "iv_floatball_view"));
        ivFloatBall.setLayoutParams(new FrameLayout.LayoutParams(Utils.dip2px(mContext, FLOAT_WIDTH), Utils.dip2px(mContext, FLOAT_WIDTH)));

        flFloatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.E("ivFloatBall  onClick mDraging  " + mDraging);
                // A touch sequence that passed the drag threshold is not treated as a tap, so
                // dragging does not toggle the menu.
                if (!mDraging) {//不是拖动情况才会处理点击事件
                    if (llMenu.getVisibility() == View.GONE) {
                        llMenu.setVisibility(View.VISIBLE);
                    } else {
                        llMenu.setVisibility(View.GONE);
                    }
                }
            }
        });

        floatViewBar = new FloatViewBar(mContext, new ActionBarlistener() {

            @Override
            public void changeBar(int ismanage) {
                LogUtils.E(" changeBar " + ismanage);
                if (ismanage==1) {
                    letternum = 0;
                }
                llMenu.setVisibility(View.GONE);
            }
        });
        llMenu.addView(floatViewBar);
        // onTouch returns false, so the container's click listener still receives taps after the
        // touch handling.
        flFloatView.setOnTouchListener(this);

        LogUtils.D("FloatBall   createView");
        return rootFloatView;
    }

    /**
     * 滑动 收回外边缘
     */
    private boolean isMoving = true;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Any touch cancels the pending timed hide; ACTION_UP or ACTION_CANCEL re-arms it.
        removeTimerTask();
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDraging = false;
                isMoving = false;
                LogUtils.E("ACTION_DOWN");
                mTouchStartX = event.getRawX();
                mTouchStartY = event.getRawY();
                // Fresh layout params restore the full-size ball and clear the negative margin
                // left by a tuck.
                setFloatIvParam(Utils.dip2px(mContext, FLOAT_WIDTH), Utils.dip2px(mContext, FLOAT_WIDTH));
                mWindowManager.updateViewLayout(FloatBall.this, mWmParams);
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.E("ACTION_MOVE");
                float mMoveStartX = event.getRawX();
                float mMoveStartY = event.getRawY();
                // Drag starts only after 50 px horizontally or 20 px vertically from the down
                // point; a move of 30 px right and 10 px down still counts as a tap.
                if (Math.abs(mTouchStartX - mMoveStartX) > 50 || Math.abs(mTouchStartY - mMoveStartY) > 20) {
                    LogUtils.E("ACTION_MOVE2");
                    mDraging = true;
                    // Centres the window on the finger: a finger at x = 500 with a 90 px ball puts
                    // the window at x = 455.
                    mWmParams.x = (int) mMoveStartX - (ivFloatBall.getMeasuredWidth() / 2);
                    mWmParams.y = (int) mMoveStartY - (ivFloatBall.getMeasuredHeight() / 2);
                    mWindowManager.updateViewLayout(FloatBall.this, mWmParams);
                    llMenu.setVisibility(GONE);
                    isMoving = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtils.E("ACTION_CANCEL");
                // Snaps to the nearer edge: on a 1080 px wide screen, x = 600 is at least 540, so
                // x becomes 1080 and the ball sits on the right.
                if (mWmParams.x >= mScreenWidth / 2) {
                    mWmParams.x = mScreenWidth;
                    mIsRight = true;
                } else if (mWmParams.x < mScreenWidth / 2) {
                    mIsRight = false;
                    mWmParams.x = 0;
                }
                refreshFloatMenu(mIsRight);
                timerForHide();
                mWindowManager.updateViewLayout(FloatBall.this, mWmParams);
                // Clears the start point so the next sequence begins from its own ACTION_DOWN.
                mTouchStartY = mTouchStartX = 0;
                break;
        }
        return false;
    }

    /**
     * 刷新悬浮菜单
     *
     * @param right 是否在右侧
     */
    private void refreshFloatMenu(boolean right) {
        // The menu bar is replaced with a new FloatViewBar on each release, and its listener again
        // closes the menu.
        llMenu.removeView(floatViewBar);
        floatViewBar.removeAllViews();
        floatViewBar = new FloatViewBar(mContext, new ActionBarlistener() {

            @Override
            public void changeBar(int ismanage) {
                LogUtils.E(" changeBar " + ismanage);
                if (ismanage==1) {
                    letternum = 0;
                }
                llMenu.setVisibility(View.GONE);
            }
        });
        llMenu.addView(floatViewBar);
        llMenu.setGravity(Gravity.CENTER);
        // On the right side the ball and its container align right, and the bar gets a right
        // margin of one ball width so the menu opens beside the ball, not under it.
        if (right) {
            FrameLayout.LayoutParams paramsFloatImage = (FrameLayout.LayoutParams) ivFloatBall.getLayoutParams();
            paramsFloatImage.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            ivFloatBall.setLayoutParams(paramsFloatImage);

            FrameLayout.LayoutParams paramsFlFloat = (FrameLayout.LayoutParams) flFloatView.getLayoutParams();
            paramsFlFloat.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            flFloatView.setLayoutParams(paramsFlFloat);

            LinearLayout.LayoutParams paramsMenuAccount = (LinearLayout.LayoutParams) floatViewBar.getLayoutParams();
            paramsMenuAccount.rightMargin = Utils.dip2px(mContext, FLOAT_WIDTH);
            floatViewBar.setLayoutParams(paramsMenuAccount);

            FrameLayout.LayoutParams paramsMenu = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, FLOAT_WIDTH));
            llMenu.setLayoutParams(paramsMenu);
        } else {
            FrameLayout.LayoutParams paramsFloatImage = (FrameLayout.LayoutParams) ivFloatBall.getLayoutParams();
            // On the left side the ball's margins are also cleared before it is aligned left.
            paramsFloatImage.setMargins(0, 0, 0, 0);
            paramsFloatImage.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            ivFloatBall.setLayoutParams(paramsFloatImage);

            FrameLayout.LayoutParams paramsFlFloat = (FrameLayout.LayoutParams) flFloatView.getLayoutParams();
            paramsFlFloat.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            flFloatView.setLayoutParams(paramsFlFloat);

            LinearLayout.LayoutParams paramsMenuAccount = (LinearLayout.LayoutParams) floatViewBar.getLayoutParams();
            paramsMenuAccount.leftMargin = Utils.dip2px(mContext, FLOAT_WIDTH);
            floatViewBar.setLayoutParams(paramsMenuAccount);

            FrameLayout.LayoutParams paramsMenu = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, FLOAT_WIDTH));
            // The menu spans the window's width and is one ball high.
            llMenu.setLayoutParams(paramsMenu);
        }
    }

    private void setFloatIvParam(int width, int height) {
        if (ivFloatBall != null) {
            LogUtils.D("FloatBall   setFloatIvParam");
            ivFloatBall.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }
    }

    /**
     * 删除父View
     */
    public void removeParentView(View view) {
        // Does nothing when the view has no parent.
        if (view.getParent() != null) {
            LogUtils.D("FloatBall   removeParentView");
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
    }


    public boolean isAddFloatView() {
        return isAddFloatView;
    }

    public FloatBall newInstance(Activity context) {
        // Clearing the field forces getInstance to build a new ball for this activity; the
        // previous ball is not destroyed and stays in its window.
        fView = null;
        fView = getInstance(context);
        return fView;
    }

}
