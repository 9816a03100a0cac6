/*
 * A frame holding a grid of themes that fetches its items from a theme server in the background.
 * setRequestType builds a request and hands it to sendRequest, which cancels any earlier task
 * before starting a new one. The task sends the packet off the main thread and returns the
 * response data, or null if sending threw. On completion the result travels as a message to
 * mHander, which casts it to a ThemeItem array and sets a new adapter on the grid.
 */
package kr.mirino.phoneusage.activity.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.telredex.app.pts.adapter.ThemeAdapter;
import com.telredex.app.pts.network.PTSSession;
import com.telredex.packet.pts.Packet;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

import kr.mirino.phoneusage.R;

public class ThemeListView extends FrameLayout {

    /**
     * Runs on the thread that created this view and expects message.obj to be a ThemeItem array;
     * each result replaces the grid's adapter rather than updating the old one.
     */
    private Handler mHander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {


            ThemeItem[] response = (ThemeItem[]) message.obj;

            ThemeAdapter adapter = new ThemeAdapter(getContext(), response);
            mGridView.setAdapter(adapter);

            return false;
        }
    });

    /**
     * The most recent task; kept after it finishes or is cancelled, so cancelSentRequest may be
     * called on a task that has already ended.
     */
    private AsyncTask<Void, Void, Object> mCurrentSentTask;

    public ThemeListView(final Context context) {
        this(context, null);
    }

    public ThemeListView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private GridView mGridView;

    private String mRequestType;

    public ThemeListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.usage_theme_grid_list_view, this);

        mGridView = (GridView) findViewById(R.id.theme_grid_view);
    }

    /**
     * Puts the type into the request's params under the "req" key and starts the fetch at once, so
     * each call replaces any request still running.
     */
    public void setRequestType(String requestType) {
        mRequestType = requestType;

        Request request = new Request("mirino");
        request.params.put("req", mRequestType);

        sendRequest("http://app.theme-server.example:201/theme/server", request, mHander);
    }

    /**
     * Synchronized so that cancelling the previous task and storing the new one happen together
     * when calls overlap.
     */
    public synchronized void sendRequest(final String serverUrl, final Object req, final Handler resultHandler) {
        cancelSentRequest();

        mCurrentSentTask = new AsyncTask<Void, Void, Object>() {

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected Object doInBackground(Void... params) {
                // Any failure while building or sending the packet is printed and turns into a
                // null result rather than an exception.
                try {
                    Packet<Object> p = new Packet<Object>(req);
                    Packet<?> resp = PTSSession.sendPacket(serverUrl, p);
                    return resp.getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(final Object resp) {
                // Drops the result of a task that was cancelled, such as one superseded by a newer
                // request.
                if (isCancelled()) {
                    return;
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 100);

                // A null handler means the result is discarded; otherwise the data, possibly null,
                // is delivered as the message object.
                if (resultHandler != null) {
                    Message msg = resultHandler.obtainMessage();
                    msg.obj = resp;
                    resultHandler.sendMessage(msg);
                }
            }
        };

        mCurrentSentTask.execute((Void) null);
    }

    /**
     * Requests interruption of the running task; its result is then not delivered.
     */
    public void cancelSentRequest() {
        AsyncTask<?, ?, ?> currentTask = mCurrentSentTask;
        if (currentTask != null) {
            currentTask.cancel(true);
        }
    }
}
