package com.lorbelia.view.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.lorbelia.view.pickers.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 年月日选择器; 月、日为两位数字
 */
public class DatePicker extends WheelPicker {

    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2099, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private boolean resetWhileWheel = false;
    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;
    private OnDateSelectListener onDateSelectListener;
    private OnDateChangeListener onDateChangeListener;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    /** 为 true 时上级滚动后, 下级回到第一项; 否则尽量保持原来的月、日 */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.onDateSelectListener = listener;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.onDateChangeListener = listener;
    }

    public String getSelectedYear() {
        return yearView == null ? String.valueOf(selectedYear) : yearView.getSelectedItem();
    }

    public String getSelectedMonth() {
        return monthView == null ? twoDigits(selectedMonth) : monthView.getSelectedItem();
    }

    public String getSelectedDay() {
        return dayView == null ? twoDigits(selectedDay) : dayView.getSelectedItem();
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private List<String> years() {
        List<String> list = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) {
            list.add(String.valueOf(y));
        }
        return list;
    }

    private List<String> months(int year) {
        int from = year == startYear ? startMonth : 1;
        int to = year == endYear ? endMonth : 12;
        List<String> list = new ArrayList<>();
        for (int m = from; m <= to; m++) {
            list.add(twoDigits(m));
        }
        return list;
    }

    private List<String> days(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int from = year == startYear && month == startMonth ? startDay : 1;
        int to = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && month == endMonth) {
            to = Math.min(to, endDay);
        }
        List<String> list = new ArrayList<>();
        for (int d = from; d <= to; d++) {
            list.add(twoDigits(d));
        }
        return list;
    }

    private static int indexOf(List<String> list, String value, boolean reset) {
        int index = list.indexOf(value);
        return reset || index < 0 ? 0 : index;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        yearView = createWheelView();
        monthView = createWheelView();
        dayView = createWheelView();
        int year = Math.max(startYear, Math.min(selectedYear, endYear));
        List<String> months = months(year);
        int monthIndex = indexOf(months, twoDigits(selectedMonth), false);
        int month = Integer.parseInt(months.get(monthIndex));
        List<String> days = days(year, month);
        yearView.setItems(years(), year - startYear);
        monthView.setItems(months, monthIndex);
        dayView.setItems(days, indexOf(days, twoDigits(selectedDay), false));

        yearView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(int index, String item) {
                String month = monthView.getSelectedItem();
                List<String> months = months(Integer.parseInt(item));
                monthView.setItems(months, indexOf(months, month, resetWhileWheel));
                refreshDays();
                if (onDateChangeListener != null) {
                    onDateChangeListener.onYearChanged(index, item);
                }
            }
        });
        monthView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(int index, String item) {
                refreshDays();
                if (onDateChangeListener != null) {
                    onDateChangeListener.onMonthChanged(index, item);
                }
            }
        });
        dayView.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(int index, String item) {
                if (onDateChangeListener != null) {
                    onDateChangeListener.onDayChanged(index, item);
                }
            }
        });
        layout.addView(yearView, wheelLayoutParams());
        layout.addView(monthView, wheelLayoutParams());
        layout.addView(dayView, wheelLayoutParams());
        return layout;
    }

    private void refreshDays() {
        String day = dayView.getSelectedItem();
        List<String> days = days(Integer.parseInt(yearView.getSelectedItem()), Integer.parseInt(monthView.getSelectedItem()));
        dayView.setItems(days, indexOf(days, day, resetWhileWheel));
    }

    @Override
    protected void onSubmit() {
        selectedYear = Integer.parseInt(getSelectedYear());
        selectedMonth = Integer.parseInt(getSelectedMonth());
        selectedDay = Integer.parseInt(getSelectedDay());
        if (onDateSelectListener != null) {
            onDateSelectListener.onDateSelected(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }

    public interface OnDateSelectListener {
        void onDateSelected(String year, String month, String day);
    }

    public interface OnDateChangeListener {
        void onYearChanged(int index, String item);

        void onMonthChanged(int index, String item);

        void onDayChanged(int index, String item);
    }
}
