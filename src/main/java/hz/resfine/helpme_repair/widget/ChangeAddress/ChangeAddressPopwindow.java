/*
 * Reads the whole raw JSON file into one string, parses it into a province array and fills the
 * province wheel. The city and area wheels are then built from the current selections. Moving the
 * province wheel rebuilds the city wheel and, through it, the area wheel; moving the city wheel
 * rebuilds only the area wheel. Both buttons dismiss the popup. Only the sure button reports the
 * three names, each looked up again from the JSON by wheel index.
 */
package hz.resfine.helpme_repair.widget.ChangeAddress;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.widget.ChangeAddress.wheelview.ArrayWheelAdapter;
import hz.resfine.helpme_repair.widget.ChangeAddress.wheelview.OnWheelChangedListener;
import hz.resfine.helpme_repair.widget.ChangeAddress.wheelview.WheelView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * 省市区选择: three wheels over res/raw/address_data.json; 确定 hands the chosen names to the listener.
 */
public class ChangeAddressPopwindow extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {

    private WheelView wv_province, wv_city, wv_area;
    private JSONArray provinces;
    private OnAddressCListener onAddressCListener;

    public ChangeAddressPopwindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.widget_change_address_popwindow, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        View view = getContentView();
        wv_province = (WheelView) view.findViewById(R.id.wv_address_province);
        wv_city = (WheelView) view.findViewById(R.id.wv_address_city);
        wv_area = (WheelView) view.findViewById(R.id.wv_address_area);
        view.findViewById(R.id.btn_address_sure).setOnClickListener(this);
        view.findViewById(R.id.btn_address_cancel).setOnClickListener(this);

        InputStream in = context.getResources().openRawResource(R.raw.address_data);
        try {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as a single token.
            provinces = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (JSONException e) {
            // A malformed file makes the constructor throw rather than leave provinces null.
            throw new IllegalStateException(e);
        }
        wv_province.setAdapter(new ArrayWheelAdapter(names(provinces)));
        // This must come after the province adapter is set, because cities() reads the province
        // wheel's current item.
        updateCities();
        // Listeners are added after the first fill, so the initial setup does not reach onChanged.
        wv_province.addChangingListener(this);
        wv_city.addChangingListener(this);
    }

    private static List<String> names(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // An entry may be an object with a name key or a bare string. For example,
            // {"name":"A"} gives A, and "B" gives B.
            list.add(object != null ? object.optString("name") : array.optString(i));
        }
        return list;
    }

    private JSONArray cities() {
        // Index into the province array by the wheel's position, so the wheel and the array must
        // stay in the same order.
        return provinces.optJSONObject(wv_province.getCurrentItem()).optJSONArray("city");
    }

    private JSONArray areas() {
        return cities().optJSONObject(wv_city.getCurrentItem()).optJSONArray("area");
    }

    private void updateCities() {
        wv_city.setAdapter(new ArrayWheelAdapter(names(cities())));
        // Resets to the first city, so an index left over from the previous province cannot point
        // past the end of the new list.
        wv_city.setCurrentItem(0);
        updateAreas();
    }

    private void updateAreas() {
        wv_area.setAdapter(new ArrayWheelAdapter(names(areas())));
        wv_area.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wv_province) {
            updateCities();
        } else if (wheel == wv_city) {
            updateAreas();
        }
    }

    /** Selects the given names where the data has them. */
    public void setAddress(String province, String city, String area) {
        // Each level is selected before the next one is looked up, because cities() and areas()
        // read the wheels' current items. A name that is not found stops the descent at that
        // level.
        int p = names(provinces).indexOf(province);
        if (p >= 0) {
            wv_province.setCurrentItem(p);
            int c = names(cities()).indexOf(city);
            if (c >= 0) {
                wv_city.setCurrentItem(c);
                int a = names(areas()).indexOf(area);
                if (a >= 0) {
                    wv_area.setCurrentItem(a);
                }
            }
        }
    }

    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_address_sure && onAddressCListener != null) {
            // The names are rebuilt from the JSON on each click and indexed by the wheels' current
            // items.
            onAddressCListener.onClick(names(provinces).get(wv_province.getCurrentItem()),
                    names(cities()).get(wv_city.getCurrentItem()), names(areas()).get(wv_area.getCurrentItem()));
        }
        // This runs for both buttons, so cancel just closes the popup without calling the
        // listener.
        dismiss();
    }

    public interface OnAddressCListener {
        void onClick(String s_province, String s_city, String area);
    }
}
