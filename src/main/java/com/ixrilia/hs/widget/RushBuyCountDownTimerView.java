/*
 * Counts down a two-digit data value plus hours, minutes and seconds, with one TextView per digit,
 * ticking once a second. setTime writes the starting digits and start schedules a Timer whose task
 * posts to refreshHandler. tick then lowers the digit views in place, carrying leftward like an
 * odometer. When all digits wrap in one tick, finishCountDown swaps the digit row for the finished
 * label and stops the timer, while cancelTimer stops it without changing what is visible.
 */
package com.ixrilia.hs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.FontHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 抢购倒计时
 */
@SuppressLint("HandlerLeak")
public class RushBuyCountDownTimerView extends LinearLayout {

    private Timer timer;
    private final LinearLayout rootLayout;
    private final CustomTextView finishTextView;
    private final ImageView timerIcon;

    private Context context;

    /**
     * These fields only hold what setTime computed. tick reads and writes the TextViews, so the
     * view text is the live countdown state.
     */
    private int hourDecade;
    private int minDecade;
    private int secDecade;
    private int hourUnit;
    private int minUnit;
    private int secUnit;

    private TextView hourDecadeView;
    private TextView hourUnitView;
    private TextView minDecadeView;
    private TextView minUnitView;
    private TextView secDecadeView;
    private TextView secUnitView;
    private TextView titleView;

    private TextView dataDecadeView;
    private TextView dataUnitView;
    private final TextView dataTagView;


    /**
     * The Timer thread may not touch views, so its task only sends a message. This Handler is
     * bound to the looper of the thread that builds the view, and tick runs there.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tick();
        }
    };

    private TimerTask tickTask;

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_countdowntimer, this);
        rootLayout = (LinearLayout) view.findViewById(R.id.root);
        finishTextView = (CustomTextView) view.findViewById(R.id.tv_isfinish);
        timerIcon = (ImageView) view.findViewById(R.id.iv_timer);

        hourDecadeView = (TextView) view.findViewById(R.id.tv_hour_decade);
        hourUnitView = (TextView) view.findViewById(R.id.tv_hour_unit);
        minDecadeView = (TextView) view.findViewById(R.id.tv_min_decade);
        minUnitView = (TextView) view.findViewById(R.id.tv_min_unit);
        secDecadeView = (TextView) view.findViewById(R.id.tv_sec_decade);
        secUnitView = (TextView) view.findViewById(R.id.tv_sec_unit);
        dataDecadeView = (TextView) view.findViewById(R.id.tv_data_decade);
        dataUnitView = (TextView) view.findViewById(R.id.tv_data_unit);
        dataTagView = (TextView) view.findViewById(R.id.tv_data_tag);
        FontHelper fontHelper = new FontHelper(getContext());
        fontHelper.applyBoldTypeface(hourDecadeView);
        fontHelper.applyBoldTypeface(hourUnitView);
        fontHelper.applyBoldTypeface(minDecadeView);
        fontHelper.applyBoldTypeface(minUnitView);
        fontHelper.applyBoldTypeface(secUnitView);
        fontHelper.applyBoldTypeface(secDecadeView);
        fontHelper.applyBoldTypeface(dataDecadeView);
        fontHelper.applyBoldTypeface(dataUnitView);
        fontHelper.applyBoldTypeface(dataTagView);

    }

    /**
     * The && chain short-circuits, so each digit is lowered only when the one to its right wrapped
     * and returned true. Example: from 01:00:00 the seconds units go 0 to 9, seconds tens 0 to 5,
     * minutes units 0 to 9, minutes tens 0 to 5, and hours units 1 to 0, which stops the chain at
     * 00:59:59.
     */
    private void tick() {

        if (decrementUnitDigit(secUnitView) &&
                decrementTensDigit(secDecadeView) &&
                decrementUnitDigit(minUnitView) &&
                decrementTensDigit(minDecadeView) &&
                decrementHoursUnits(hourUnitView) &&
                decrementHoursTens(hourDecadeView) &&
                decrementUnitDigit(dataUnitView) &&
                decrementTensDigit(dataDecadeView)
                ) {
            finishCountDown();
        }
    }

    /**
     * Below 0 a tens digit becomes 5 and returns true, so the caller carries into the next digit.
     */
    private boolean decrementTensDigit(TextView text) {
        // Parses the shown text, so the view must hold an integer such as setTime writes; other
        // text makes Integer.valueOf throw NumberFormatException.
        int digit = Integer.valueOf(text.getText().toString()) - 1;
        if (digit < 0) {
            text.setText(5 + "");
            return true;
        }
        text.setText(digit + "");
        return false;
    }

    private boolean decrementUnitDigit(TextView text) {
        int digit = Integer.valueOf(text.getText().toString()) - 1;
        if (digit < 0) {
            text.setText(9 + "");
            return true;
        }
        // When the data value reaches 00 its three views are hidden and the timer icon is shown.
        // Reading the tens view here is sound because a units step that doesn't wrap ends the
        // chain before tens is touched.
        if (digit == 0 && text == dataUnitView) {
            if (Integer.valueOf(dataDecadeView.getText().toString()) == 0) {
                dataUnitView.setVisibility(GONE);
                dataDecadeView.setVisibility(GONE);
                dataTagView.setVisibility(GONE);
                timerIcon.setVisibility(VISIBLE);
            }
        }
        text.setText(digit + "");
        return false;
    }

    /**
     * Hours tens wraps from 0 to 2, so together with the units rule the hours roll from 00 to 23.
     */
    private boolean decrementHoursTens(TextView text) {
        int digit = Integer.valueOf(text.getText().toString()) - 1;
        if (digit < 0) {
            text.setText(2 + "");
            return true;
        }
        text.setText(digit + "");
        return false;
    }

    /**
     * Runs before decrementHoursTens in tick, so the tens view still shows its old value when the
     * wrap target is chosen.
     */
    private boolean decrementHoursUnits(TextView text) {
        int digit = Integer.valueOf(text.getText().toString()) - 1;
        if (digit < 0) {
            // wraps to 23 only when rolling over from 00, otherwise e.g. 10 -> 09
            text.setText((Integer.valueOf(hourDecadeView.getText().toString()) == 0 ? 3 : 9) + "");
            return true;
        }
        text.setText(digit + "");
        return false;
    }

    /**
     * Stops ticking but keeps the current views. Clearing timer lets a later start schedule again,
     * and tickTask is set whenever timer is because start assigns both together.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;

            tickTask.cancel();
            tickTask = null;
        }
    }

    public void showFinishedState() {

        finishTextView.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing while a timer exists, so repeated calls don't stack timers. The zero delay runs
     * the first tick at once, so the display drops one second right after start.
     */
    public void start() {
        if (timer == null) {
            finishTextView.setVisibility(View.GONE);
            rootLayout.setVisibility(View.VISIBLE);
            timer = new Timer();
            // A TimerTask can be scheduled only once, so each start makes a new one.
            tickTask = new TimerTask() {
                @Override
                public void run() {
                    refreshHandler.sendEmptyMessage(0);
                }
            };
            timer.schedule(tickTask, 0, 1000);

        }
    }

    /**
     * Reached from tick once every digit wraps. The null check makes further calls do nothing
     * until start runs again.
     */
    public void finishCountDown() {
        if (timer != null) {

            finishTextView.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);

            timer.cancel();
            timer = null;
        }
    }

    /**
     * Rejects any negative argument and any hour, minute or second of 60 or more, then splits each
     * value into tens and units by integer division. Example: setTime(12, 7, 45, 3) gives data 1
     * and 2, hours 0 and 7, minutes 4 and 5, seconds 0 and 3.
     */
    public void setTime(int timeDecade, int timeHour, int timeMin, int timeSecond) {
        if (timeHour >= 60 || timeMin >= 60
                || timeSecond >= 60 || timeHour < 0
                || timeDecade < 0 || timeMin < 0
                || timeSecond < 0) {
            throw new RuntimeException(
                    "Time format is error,please check out your code");
        }

        int dataUnit = timeDecade;
        int dataDecade = timeDecade / 10;
        dataUnit = dataUnit - dataDecade * 10;
        this.hourDecade = timeHour / 10;
        this.hourUnit = timeHour - hourDecade * 10;
        this.minDecade = timeMin / 10;
        this.minUnit = timeMin - minDecade * 10;
        this.secDecade = timeSecond / 10;
        this.secUnit = timeSecond - secDecade * 10;
        // A zero data value starts hidden, the same state decrementUnitDigit reaches when the
        // value counts down to 00.
        if (timeDecade == 0) {
            dataUnitView.setVisibility(GONE);
            dataDecadeView.setVisibility(GONE);
            dataTagView.setVisibility(GONE);
        } else {
            dataUnitView.setVisibility(VISIBLE);
            dataDecadeView.setVisibility(VISIBLE);
            dataTagView.setVisibility(VISIBLE);
        }
        hourDecadeView.setText(hourDecade + "");
        hourUnitView.setText(hourUnit + "");
        minDecadeView.setText(minDecade + "");
        minUnitView.setText(minUnit + "");
        secDecadeView.setText(secDecade + "");
        secUnitView.setText(secUnit + "");
        dataDecadeView.setText(dataDecade + "");
        dataUnitView.setText(dataUnit + "");
    }

}
