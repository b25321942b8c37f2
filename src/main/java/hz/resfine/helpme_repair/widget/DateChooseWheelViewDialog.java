/*
 * Builds a dialog with year, month, day, hour and minute wheels, labels each with zero-padded
 * numbers and a unit, and sets them to the current date and time. Changing the year or month
 * rebuilds the day wheel so it fits the month. The confirm button turns the chosen indexes back
 * into a date string for the DateChooseInterface. Either button closes the dialog. The " HH:mm"
 * part is dropped only after setTimePickerGone(true) has been called.
 */
package hz.resfine.helpme_repair.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.adapter.time_control_adapter.WheelView;
import hz.resfine.helpme_repair.widget.ChangeAddress.wheelview.ArrayWheelAdapter;
import hz.resfine.helpme_repair.widget.ChangeAddress.wheelview.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日期时间选择: year/month/day (and hour/minute) wheels; 确定 hands "yyyy-MM-dd HH:mm"
 * (or "yyyy-MM-dd" when the time wheels are gone) to the DateChooseInterface.
 */
public class DateChooseWheelViewDialog implements View.OnClickListener {

    /**
     * The year wheel starts this many years before the current year Y and runs 61 items in all,
     * Y-50 to Y+10. Index 50 is Y.
     */
    private static final int YEARS_BEFORE = 50;

    private Dialog mDialog;
    private TextView tv_title;
    private WheelView wv_year, wv_month, wv_day, wv_hour, wv_minute;
    /**
     * onClick reads this to decide whether to append the hour and minute.
     */
    private boolean timePickerGone = false;
    /**
     * The year is startYear plus the year wheel's index, both here and in onClick.
     */
    private int startYear;
    private DateChooseInterface dateChooseInterface;

    public DateChooseWheelViewDialog(Context context, DateChooseInterface dateChooseInterface) {
        this.dateChooseInterface = dateChooseInterface;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.widget_date_choose_dialog);
        tv_title = (TextView) mDialog.findViewById(R.id.tv_date_choose_title);
        wv_year = (WheelView) mDialog.findViewById(R.id.wv_date_year);
        wv_month = (WheelView) mDialog.findViewById(R.id.wv_date_month);
        wv_day = (WheelView) mDialog.findViewById(R.id.wv_date_day);
        wv_hour = (WheelView) mDialog.findViewById(R.id.wv_date_hour);
        wv_minute = (WheelView) mDialog.findViewById(R.id.wv_date_minute);
        mDialog.findViewById(R.id.tv_date_choose_sure).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_date_choose_cancel).setOnClickListener(this);

        Calendar now = Calendar.getInstance();
        startYear = now.get(Calendar.YEAR) - YEARS_BEFORE;
        wv_year.setAdapter(new ArrayWheelAdapter(numbers(startYear, YEARS_BEFORE + 11, "年")));
        // Month indexes 0 to 11 match Calendar.MONTH, so the current month sets the wheel directly
        // and onClick adds 1.
        wv_month.setAdapter(new ArrayWheelAdapter(numbers(1, 12, "月")));
        // Hour labels run 00 to 23 and minute labels 00 to 59, so each index equals the value it
        // shows.
        wv_hour.setAdapter(new ArrayWheelAdapter(numbers(0, 24, "时")));
        wv_minute.setAdapter(new ArrayWheelAdapter(numbers(0, 60, "分")));
        wv_year.setCurrentItem(YEARS_BEFORE);
        wv_month.setCurrentItem(now.get(Calendar.MONTH));
        // The day wheel gets its items only in updateDays, so this must run before its position is
        // set. The day index is the day of the month minus 1.
        updateDays();
        wv_day.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
        wv_hour.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        wv_minute.setCurrentItem(now.get(Calendar.MINUTE));

        // Year and month share this one listener. Any change to either rebuilds the day list, for
        // example 28 or 29 days for February.
        OnWheelChangedListener daysListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(hz.resfine.helpme_repair.widget.ChangeAddress.wheelview.WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wv_year.addChangingListener(daysListener);
        wv_month.addChangingListener(daysListener);
    }

    /**
     * Makes count labels starting at first. Each is padded to at least two digits, so numbers(1,
     * 12, "月") gives "01月" to "12月". Locale.US keeps the digits ASCII.
     */
    private static List<String> numbers(int first, int count, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = first; i < first + count; i++) {
            list.add(String.format(Locale.US, "%02d", i) + unit);
        }
        return list;
    }

    /** The day wheel holds as many days as the chosen month has. */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        // clear() zeroes the time fields, so the date is just the chosen year and month on day 1.
        month.clear();
        month.set(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
        // The old day index is read before the adapter is replaced, so the chosen day can be kept.
        int day = wv_day.getCurrentItem();
        // This is the real length of that month, for example 29 for February of a leap year.
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        wv_day.setAdapter(new ArrayWheelAdapter(numbers(1, days, "日")));
        // The day is clamped to the new month. The 31st (index 30) becomes the 30th (index 29)
        // after moving to a 30-day month.
        wv_day.setCurrentItem(Math.min(day, days - 1));
    }

    public void setDateDialogTitle(String title) {
        tv_title.setText(title);
    }

    public void setTimePickerGone(boolean gone) {
        timePickerGone = gone;
        wv_hour.setVisibility(gone ? View.GONE : View.VISIBLE);
        wv_minute.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public void showDateChooseDialog() {
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_date_choose_sure) {
            // For year index 50, month index 0 and day index 14, the result is year startYear+50,
            // then "-01-15".
            String time = String.format(Locale.US, "%04d-%02d-%02d", startYear + wv_year.getCurrentItem(),
                    wv_month.getCurrentItem() + 1, wv_day.getCurrentItem() + 1);
            if (!timePickerGone) {
                time += String.format(Locale.US, " %02d:%02d", wv_hour.getCurrentItem(), wv_minute.getCurrentItem());
            }
            // The second argument is always false from here.
            dateChooseInterface.getDateTime(time, false);
        }
        // This runs for both buttons, so cancel just closes the dialog.
        mDialog.dismiss();
    }

    public interface DateChooseInterface {
        void getDateTime(String time, boolean longTimeChecked);
    }
}
