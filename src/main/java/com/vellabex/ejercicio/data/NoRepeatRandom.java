package com.vellabex.ejercicio.data;

/**
 * Hands out each integer from start to end exactly once, in random order.
 */
public class NoRepeatRandom {
    private int N;
    private int size;
    private int[] number;
    public NoRepeatRandom(int start, int end)
    {
        // The range is inclusive: start 3 and end 5 give N = 3, and the values 3, 4 and 5.
        N = end - start + 1;
        number = new int[N];
        for (int i = 0, j = start; i < N; i++, j++)
            number[i] = j;
        size = N;
    }
    public int GetRandom()
    {
        if (size <= 0)
        {
            // Returns -1 once every value has been drawn, so -1 cannot be told apart from a real
            // value when the range includes it.
            return -1;
        }
        // Swap the picked value to the end of the live range and shrink it
        int p =(int) (size * Math.random());
        int tmp = number[p];
        number[p] = number[size - 1];
        number[size - 1] = tmp;
        size--;
        return tmp;
    }

}
