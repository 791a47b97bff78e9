/*
 * Supplies four board background drawables to an AdapterView, one full-size ImageView per
 * position, with the position itself serving as both item and id. The constructor and logChain do
 * no adapter work. They only write integers to the error log, counting from a start value down to
 * zero inside nested checks, so the values come out in ascending order. logChain handles starts of
 * any size by calling itself, at its deepest step, with the value seventeen below its input.
 */
package app.chess;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cymevia.ShanghaiChineseChessMahjong.R;

public final class BoardBackgroundAdapter extends BaseAdapter {
    /**
     * Set at construction and used to build each ImageView, so the adapter holds this Context for
     * as long as it lives.
     */
    private Context context;
    /**
     * Fixed order of drawables. getCount reports its length, 4, and getView indexes it directly,
     * so positions must lie in 0..3.
     */
    private int[] boardImages = new int[]{
            R.drawable.chonban_banmacdinh, R.drawable.chonban_ban1, R.drawable.chonban_ban2, R.drawable.chonban_ban3};

    public BoardBackgroundAdapter(Context c) {
        context = c;
        // Counts down from a random start and logs every step
        int x = (int) (Math.random() * 10.0);
        // Each level runs only while the previous value is still positive, and its Log.e comes
        // after the nested block, so the deepest value is written first. For x = 3 the code makes
        // x1 = 2, x2 = 1 and x3 = 0, and the logs read 0, 1, 2, 3.
        if (x > 0) {
            int x1 = x - 1;
            if (x1 > 0) {
                int x2 = x1 - 1;
                if (x2 > 0) {
                    int x3 = x2 - 1;
                    if (x3 > 0) {
                        int x4 = x3 - 1;
                        if (x4 > 0) {
                            int x5 = x4 - 1;
                            if (x5 > 0) {
                                int x6 = x5 - 1;
                                if (x6 > 0) {
                                    int x7 = x6 - 1;
                                    if (x7 > 0) {
                                        int x8 = x7 - 1;
                                        if (x8 > 0) {
                                            int x9 = x8 - 1;
                                            if (x9 > 0) {
                                                int x10 = x9 - 1;
                                                if (x10 > 0) {
                                                    int x11 = x10 - 1;
                                                    if (x11 > 0) {
                                                        logChain(x11 - 1);
                                                    }
                                                    Log.e("1527", String.valueOf(x11));
                                                }
                                                Log.e("1558", String.valueOf(x10));
                                            }
                                            Log.e("1432", String.valueOf(x9));
                                        }
                                        Log.e("1482", String.valueOf(x8));
                                    }
                                    Log.e("1255", String.valueOf(x7));
                                }
                                Log.e("1490", String.valueOf(x6));
                            }
                            Log.e("1439", String.valueOf(x5));
                        }
                        Log.e("1440", String.valueOf(x4));
                    }
                    Log.e("1374", String.valueOf(x3));
                }
                Log.e("1291", String.valueOf(x2));
            }
            Log.e("1202", String.valueOf(x1));
        }
        // Runs for every x, including 0, so each construction writes at least one line.
        Log.e("1296", String.valueOf(x));
    }

    @Override
    public int getCount() {
        return boardImages.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than a drawable id, so a caller needing the image must
        // look it up in boardImages by that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they stay stable only while the array order stays fixed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is made on every call and convertView is not reused, so each redraw
        // allocates a fresh view.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(boardImages[position]);
        // FIT_XY stretches the drawable to the view's bounds in both directions without keeping
        // its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    // Keeps counting down and logging, restarting itself at the deepest step
    private void logChain(int x){
        // Logs in ascending order like the constructor, but sixteen levels deep. An input of 0 or
        // below logs only x itself. For x = 20, x16 = 4 is positive, so logChain(3) first logs 0
        // to 3, and then this call logs 4 up to 20, writing every value from 0 to x once.
        if (x > 0) {
            int x1 = x - 1;
            if (x1 > 0) {
                int x2 = x1 - 1;
                if (x2 > 0) {
                    int x3 = x2 - 1;
                    if (x3 > 0) {
                        int x4 = x3 - 1;
                        if (x4 > 0) {
                            int x5 = x4 - 1;
                            if (x5 > 0) {
                                int x6 = x5 - 1;
                                if (x6 > 0) {
                                    int x7 = x6 - 1;
                                    if (x7 > 0) {
                                        int x8 = x7 - 1;
                                        if (x8 > 0) {
                                            int x9 = x8 - 1;
                                            if (x9 > 0) {
                                                int x10 = x9 - 1;
                                                if (x10 > 0) {
                                                    int x11 = x10 - 1;
                                                    if (x11 > 0) {
                                                        int x12 = x11 - 1;
                                                        if (x12 > 0) {
                                                            int x13 = x12 - 1;
                                                            if (x13 > 0) {
                                                                int x14 = x13 - 1;
                                                                if (x14 > 0) {
                                                                    int x15 = x14 - 1;
                                                                    if (x15 > 0) {
                                                                        int x16 = x15 - 1;
                                                                        if (x16 > 0) {
                                                                            // Adds one call level for each 17 of input. For
                                                                            // example, x = 40 calls logChain(23), which then
                                                                            // calls logChain(6).
                                                                            logChain(x16 - 1);
                                                                        }
                                                                        Log.e("1527", String.valueOf(x16));
                                                                    }
                                                                    Log.e("1367", String.valueOf(x15));
                                                                }
                                                                Log.e("1394", String.valueOf(x14));
                                                            }
                                                            Log.e("1287", String.valueOf(x13));
                                                        }
                                                        Log.e("1441", String.valueOf(x12));
                                                    }
                                                    Log.e("1265", String.valueOf(x11));
                                                }
                                                Log.e("1254", String.valueOf(x10));
                                            }
                                            Log.e("1273", String.valueOf(x9));
                                        }
                                        Log.e("1522", String.valueOf(x8));
                                    }
                                    Log.e("1369", String.valueOf(x7));
                                }
                                Log.e("1240", String.valueOf(x6));
                            }
                            Log.e("1300", String.valueOf(x5));
                        }
                        Log.e("1210", String.valueOf(x4));
                    }
                    Log.e("1575", String.valueOf(x3));
                }
                Log.e("1353", String.valueOf(x2));
            }
            Log.e("1517", String.valueOf(x1));
        }
        Log.e("1504", String.valueOf(x));
    }
}
