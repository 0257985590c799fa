/*
 * Pairs a display name with a PhotoFilter value and builds the catalogue of filter entries an
 * editor can offer. The name field is static, so one value is shared by every instance and each
 * constructor call sets it again. The filter field is stored per instance.
 */
package editor.filter;

import ja.burhanrashid52.photoeditor.PhotoFilter;

import java.util.ArrayList;
import java.util.List;

public class FilterItem {
    public static String name;
    /**
     * Per-instance filter; in createAll each entry gets a different constant.
     */
    public PhotoFilter filter;

    public FilterItem(String name , PhotoFilter signatureFilter){
        this.name = name;
        this.filter = signatureFilter;
    }

    /**
     * Returns a new list of 22 entries in a fixed order, NONE first and VIGNETTE last. Each call
     * builds fresh objects, so callers may change the returned list without affecting later calls.
     */
    public static List<FilterItem> createAll(){
        List<FilterItem> filterTypes = new ArrayList<>();

        filterTypes.add(new FilterItem(name,PhotoFilter.NONE));
        filterTypes.add(new FilterItem(name,PhotoFilter.AUTO_FIX));
        filterTypes.add(new FilterItem(name,PhotoFilter.GRAY_SCALE));
        filterTypes.add(new FilterItem(name,PhotoFilter.BRIGHTNESS));
        filterTypes.add(new FilterItem(name,PhotoFilter.CONTRAST));
        filterTypes.add(new FilterItem(name,PhotoFilter.CROSS_PROCESS));
        filterTypes.add(new FilterItem(name,PhotoFilter.DOCUMENTARY));
        filterTypes.add(new FilterItem(name,PhotoFilter.DUE_TONE));
        filterTypes.add(new FilterItem(name,PhotoFilter.FILL_LIGHT));
        filterTypes.add(new FilterItem(name,PhotoFilter.FLIP_VERTICAL));
        filterTypes.add(new FilterItem(name,PhotoFilter.FLIP_HORIZONTAL));
        filterTypes.add(new FilterItem(name,PhotoFilter.GRAIN));
        filterTypes.add(new FilterItem(name,PhotoFilter.LOMISH));
        filterTypes.add(new FilterItem(name,PhotoFilter.NEGATIVE));
        filterTypes.add(new FilterItem(name,PhotoFilter.POSTERIZE));
        filterTypes.add(new FilterItem(name,PhotoFilter.ROTATE));
        filterTypes.add(new FilterItem(name,PhotoFilter.SATURATE));
        filterTypes.add(new FilterItem(name,PhotoFilter.SEPIA));
        filterTypes.add(new FilterItem(name,PhotoFilter.SHARPEN));
        filterTypes.add(new FilterItem(name,PhotoFilter.TEMPERATURE));
        filterTypes.add(new FilterItem(name,PhotoFilter.TINT));
        filterTypes.add(new FilterItem(name,PhotoFilter.VIGNETTE));

        return filterTypes;

    }
}
