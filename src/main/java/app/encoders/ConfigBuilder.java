/*
 * Holds six untyped slots, first through sixth, which each constructor fills with a different set
 * of objects. The int constructor leaves every slot null, and the dependency constructor stores
 * its six arguments in order. The string constructor stores three strings, a wrapped source and
 * two empty concurrent maps. Snapshot later reads these slots back as Long values.
 */
package app.encoders;

import app.indicator.SectionBinding;
import deps.Dependency;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import sources.Source;
import store.Store;
import suppliers.ValueSupplier;
import v2.Handle;
import wrappers.SourceWrapper;

public final class ConfigBuilder {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;

    public ConfigBuilder(int i) {
    }

    /**
     * Returns true only when the section list for flag has exactly one entry equal to "001". For
     * example, ["001"] gives true, while ["001", "044"] or an empty list gives false.
     */
    public boolean isNonGeographical(int flag) {
        List<String> updatedValues =   SectionBinding.getSections().get(flag);	
        boolean ret = false;
        if (updatedValues.size() == 1 && "001".equals(updatedValues.get(0))) {
            ret = true;
        }
        return ret; 
    }
    

    public ConfigBuilder(Dependency dependency, Store store, ValueSupplier firstSupplier, ValueSupplier secondSupplier, androidx.lifecycle.c1_2 lifecycleItem, Handle handle) {
        this.first = dependency;
        this.second = store;
        this.third = firstSupplier;
        this.fourth = secondSupplier;
        this.fifth = lifecycleItem;
        this.sixth = handle;
    }

    public ConfigBuilder(String firstValue, String secondValue, String thirdValue, Source source) {
        this.fifth = new ConcurrentHashMap();
        this.sixth = new ConcurrentHashMap();
        this.first = firstValue;
        this.second = secondValue;
        this.third = thirdValue;
        this.fourth = new SourceWrapper(source);
    }


}
