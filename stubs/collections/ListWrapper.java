// Stand-in for the billing library's list wrapper: a read-only list view over another list.
package collections;

import java.util.AbstractList;
import java.util.List;

public class ListWrapper<T> extends AbstractList<T> {
    private final List<T> list;

    public ListWrapper(List<T> list) {
        this.list = list;
    }

    @Override
    public T get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}
