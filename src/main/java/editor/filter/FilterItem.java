package editor.filter;

import f.a.a.v;

import java.util.ArrayList;
import java.util.List;

public class FilterItem {
    /**
     * The field is static, so every instance shares one name and each construction overwrites it
     * for all.
     */
    public static String name;
    public v filter;

    public FilterItem(String name , v signatureFilter){
        // Writes the shared static field, so the last item constructed decides the name every item
        // reports.
        this.name = name;
        this.filter = signatureFilter;
    }

    /**
     * Builds one item per filter in a fixed order; list positions follow this order, starting with
     * NONE at 0.
     */
    public static List<FilterItem> createAll(){
        List<FilterItem> filterTypes = new ArrayList<>();

        // Each call passes the current static name back in, so the shared name never changes here.
        filterTypes.add(new FilterItem(name,v.NONE));
        filterTypes.add(new FilterItem(name,v.AUTO_FIX));
        filterTypes.add(new FilterItem(name,v.GRAY_SCALE));
        filterTypes.add(new FilterItem(name,v.BRIGHTNESS));
        filterTypes.add(new FilterItem(name,v.CONTRAST));
        filterTypes.add(new FilterItem(name,v.CROSS_PROCESS));
        filterTypes.add(new FilterItem(name,v.DOCUMENTARY));
        filterTypes.add(new FilterItem(name,v.DUE_TONE));
        filterTypes.add(new FilterItem(name,v.FILL_LIGHT));
        filterTypes.add(new FilterItem(name,v.FLIP_VERTICAL));
        filterTypes.add(new FilterItem(name,v.FLIP_HORIZONTAL));
        filterTypes.add(new FilterItem(name,v.GRAIN));
        filterTypes.add(new FilterItem(name,v.LOMISH));
        filterTypes.add(new FilterItem(name,v.NEGATIVE));
        filterTypes.add(new FilterItem(name,v.POSTERIZE));
        filterTypes.add(new FilterItem(name,v.ROTATE));
        filterTypes.add(new FilterItem(name,v.SATURATE));
        filterTypes.add(new FilterItem(name,v.SEPIA));
        filterTypes.add(new FilterItem(name,v.SHARPEN));
        filterTypes.add(new FilterItem(name,v.TEMPERATURE));
        filterTypes.add(new FilterItem(name,v.TINT));
        filterTypes.add(new FilterItem(name,v.VIGNETTE));

        return filterTypes;

    }
}
