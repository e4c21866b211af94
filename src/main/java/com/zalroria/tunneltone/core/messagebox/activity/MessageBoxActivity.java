/*
 * Lists messages in a pull-to-refresh list and opens a detail screen for the tapped one. Two API
 * managers report back through this activity: the list manager fills the shared messages list and
 * adapter, and the status manager marks selectedMessage as read. Both take their request
 * parameters from paramsForAPI, so selectedMessage must be set before the status manager's
 * loadData is called. The success and failure callbacks both end the loading notice and the
 * refresh animation first.
 */
package com.zalroria.tunneltone.core.messagebox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.core.messagebox.adapter.MessageBoxAdapter;
import com.zalroria.tunneltone.core.messagebox.apimanager.APIChangeMessageStatusManager;
import com.zalroria.tunneltone.core.messagebox.apimanager.APIGetMessageByAccountManager;
import com.zalroria.tunneltone.core.usercenter.activity.LoginActivity;
import com.zalroria.tunneltone.model.Message;
import com.zalroria.tunneltone.model.UserInfo;
import com.zalroria.tunneltone.model.UserTotalMessage;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息盒子
 */
public class MessageBoxActivity extends LQBaseActivity implements APIManagerCallBack,APIManagerDataSource{
    @Bind(R.id.lv_message_box)
    PullToRefreshListView lvMessage;
    @Bind(R.id.tv_no_message)
    TextView tvNoMessage;
    /**
     * The adapter and messages are kept in step: each successful load updates both the same way.
     */
    MessageBoxAdapter adapter;
    List<Message> messages = new ArrayList<Message>();
    DialogFragment dialogFragment;

    @ApiManager
    APIGetMessageByAccountManager getMessageManager;
    @ApiManager
    APIChangeMessageStatusManager changeMessageManager;
    /**
     * The message last tapped in the list; paramsForAPI reads its number for the status request
     * and the success callback marks it read, and it is null until the first tap.
     */
    Message selectedMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_box);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        setTitle(R.string.title_message_box);
        showBackButton(R.drawable.btn_back);
        initListView();
        // The loading notice stays up until onAPIManagerDidSuccess or onAPIManagerDidFail
        // dismisses it.
        showLoading(getString(R.string.notice_loading_message));
        getMessageManager.loadData();
    }

    private void initListView() {
        adapter = new MessageBoxAdapter(this);
        adapter.setItems(messages);
        lvMessage.setAdapter(adapter);
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one because the pull-to-refresh list counts its header row in
                // position; a null item ignores the click.
                selectedMessage  = adapter.getItem(position - 1);
                if(selectedMessage !=null){
                    Intent detailIntent = new Intent(MessageBoxActivity.this,MessageDetailActivity.class);
                    detailIntent.putExtra("desc", selectedMessage);

                    // Status 0 means unread: the read request is sent, and the row is set to 1 at
                    // once so the list updates before the server answers.
                    if(selectedMessage.getStatus() == 0){
                        //未读消息，点击后把该消息设置成已读
                        changeMessageManager.loadData();
                        selectedMessage.setStatus(1);
                        adapter.notifyDataSetChanged();
                    }
                    startActivity(detailIntent);
                }
            }
        });
        // BOTH enables pulling from the top and the bottom. Pulling down reloads the first page and
        // pulling up requests the next one.
        lvMessage.setMode(PullToRefreshBase.Mode.BOTH);
        lvMessage.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMessageManager.loadFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMessageManager.loadNextPage();
            }
        });
    }
    private void showRemoveDialog(){
        // Confirming the dialog sends the status request for selectedMessage with status 1;
        // cancelling only runs the builder's default handling.
        dialogFragment = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.BaseDialog){
            @Override
            public void onPositiveActionClicked(DialogFragment dialogFragment) {
                changeMessageManager.loadData();
                super.onPositiveActionClicked(dialogFragment);
            }
            @Override
            public void onNegativeActionClicked(DialogFragment dialogFragment) {
                super.onNegativeActionClicked(dialogFragment);
            }
        }.message(getString(R.string.notice_remove_message_confirm))
                .positiveAction(getString(R.string.ok))
                .negativeAction(getString(R.string.cancel)));
        dialogFragment.show(getSupportFragmentManager(), "dialog");
    }
    @Override
    public void onAPIManagerDidSuccess(APIBaseManager manager) {
        dismissLoading();
        if (lvMessage != null) {
            lvMessage.onRefreshComplete();
        }
        // Each manager's response is read as a JSONObject; the list branch takes its "data" object
        // and parses it with Gson into UserTotalMessage.
        JSONObject obj = (JSONObject) manager.fetchDataWithReformer();

            if(manager instanceof APIGetMessageByAccountManager){
                try {
                    JSONObject responseData = obj.getJSONObject("data");
                    UserTotalMessage totalMsg = gson.fromJson(responseData.toString(),new TypeToken<UserTotalMessage>(){}.getType());
                    if(totalMsg != null){
                        List<Message> messageList = totalMsg.getAmMessageList();
                        if(messageList!=null && !messageList.isEmpty()){
                            // Example: a pull-up that returns 10 messages appends them after the
                            // current rows, while a first-page load of 10 replaces all rows with
                            // those 10; an empty or missing page leaves the list as it was.
                            if(manager.isLoadingMore){
                                messages.addAll(messageList);
                                adapter.addItems(messageList);
                            }else{
                                messages.clear();
                                messages.addAll(messageList);
                                adapter.setItems(messageList);
                            }
                        }

                        // The empty notice follows the adapter, so it is visible only while the
                        // adapter holds no rows.
                        if(!adapter.isEmpty()){
                            tvNoMessage.setVisibility(View.GONE);
                        }else{
                            tvNoMessage.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    // A missing "data" key is only logged; the list and the empty notice stay as
                    // they were.
                    e.printStackTrace();
                }
            }else if(manager instanceof APIChangeMessageStatusManager){
                // Repeats the local update made on tap, so the row shows as read once the server
                // confirms.
                selectedMessage.setStatus(1);
                adapter.notifyDataSetChanged();
            }
    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager manager) {
        dismissLoading();
        if (lvMessage != null) {
            lvMessage.onRefreshComplete();
        }
        // A failure while logged out opens the login screen in addition to the error toast below.
        if(!UserInfo.getInstance().isLoggined()){
            Intent intent = new Intent(MessageBoxActivity.this, LoginActivity.class);
            startActivity(intent);
        }
        if(manager instanceof APIGetMessageByAccountManager){
            // Both managers show the manager's own error message.
            ToastUtils.showToast(manager.errorMessage);
        }else if(manager instanceof APIChangeMessageStatusManager){
            ToastUtils.showToast(manager.errorMessage);
        }
    }

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        Map<String,String> params = new HashMap<String,String>();
        // The list request sends no extra parameters; the status request always sends the selected
        // message's number and status "1", the read state.
        if(manager instanceof APIGetMessageByAccountManager){

        }else if(manager instanceof APIChangeMessageStatusManager){
            params.put("messageno", selectedMessage.getMessageno());
            params.put("status", "1");
        }
        return params;
    }

}
