/*
 * Fixed-capacity FIFO ring over an array, where head marks the oldest item and count the number
 * stored. The write slot is derived as (head + count) modulo capacity. Adding to a full buffer
 * first drops the oldest item, so the buffer keeps the most recent items up to its capacity.
 */
package port.manager;

import java.io.Serializable;
import java.util.NoSuchElementException;

/**
 *
 * 环形缓冲区
 *
 * @param <T> 范型
 */
public class RingBuffer<T> implements Serializable {

    private T[] items;
    private int head = 0;
    private int tail = 0;
    private int count = 0;

    @SuppressWarnings("unchecked")
    public RingBuffer(int maxSize) {
        if (maxSize <= 0) {
            // A zero or negative capacity falls back to 500 slots.
            maxSize = 500;
        }
        items = (T[]) new Object[maxSize];
    }

    /**
     * 把数据添加到缓冲区
     *
     * @param item 带添加到缓冲区的item
     */
    public void add(T item) {
        if (isFull()) {
            removeFirst();
        }
        // With capacity 3, head 1 and count 2, the new item goes to slot (1 + 2) % 3 = 0, wrapping
        // to the front.
        tail = (head + count) % items.length;
        items[tail] = item;
        count++;
    }

    /**
     * 清空缓冲区
     */
    public void clear() {
        while (isEmpty() == false) {
            removeFirst();
        }
    }

    /**
     * 获取缓冲区头的数据，但不从缓冲区移除
     *
     * @return T 返回数据
     */
    public T peekFirst() {
        return items[head];
    }


    /**
     * 获取缓冲区尾的数据，但不从缓冲区移除
     *
     * @return T 返回数据
     */
    public T peekLast() {
        return items[tail];
    }

    /**
     * 缓冲区是否为空
     *
     * @return boolean 返回true是缓冲区为空
     */
    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * 缓冲区是否满
     *
     * @return boolean 返回true是表示缓冲区满
     */
    public boolean isFull() {
        if (size() == items.length) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取缓冲区长度
     *
     * @return int 返回缓冲区数据长度
     */
    public int size() {
        return count;
    }


    /**
     * 获取数据，并从缓冲区删除
     *
     * @return T 返回数据
     */
    public T removeFirst() {
        if (isEmpty()) {
            throw new NoSuchElementException();
        }
        T removed = items[head];
        // Nulling the slot stops the array from keeping a reference to the removed item.
        items[head] = null;
        head = (head + 1) % items.length;
        count--;
        return removed;
    }

}
