/*
 * Shows a paged list of announcements for the signed-in institute user, fetched 10 at a time, and
 * lets the user like rows, see who liked or viewed them, edit them and delete them. onCreate binds
 * the views and builds the adapter, listeners and scroll pager; onResume then loads the first page
 * unless the user is coming back from an opened details screen. Pull-to-refresh also loads the
 * first page, and scrolling near the end loads the next one. The flag pairs
 * isLoadingMore/pageOffset and isLikeListLoadingMore/likeListOffset decide whether a response
 * replaces or extends instituteDetailsList or usersList. Row callbacks from the adapter start the
 * like, like/view-list and delete requests, which update single rows in place.
 */
package com.meltavia.announcement;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavia.Utils.AppUtils;
import com.meltavia.Utils.EndlessScrollListener;
import com.meltavia.activity.BaseActivity;
import com.meltavia.announcement.Utils.LikeUsersDialog;
import com.meltavia.announcement.adapters.AdapterAnnouncementList;
import com.meltavia.common.utils.UiUtils;
import com.meltavia.model.AnnouncementDeleteModel;
import com.meltavia.model.AnnouncementLikeStatusModel;
import com.meltavia.model.AnnouncementLikeViewModel;
import com.meltavia.model.AnnouncementListModel;
import com.meltavia.retrofit.retrofitClasses.ApiHelper;
import com.melnykov.fab.FloatingActionButton;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every request runs asynchronously through Retrofit, and all of them read identity values from
 * AppUtils.SessionPrefs.
 */
public class AnnouncementListActivity extends BaseActivity {
    @BindView(R.id.rvAnnouncementList)
    RecyclerView rvAnnouncementList;
    @BindView(R.id.txtAnnouncemntNotFound)
    TextView txtAnnouncemntNotFound;
    @BindView(R.id.include)
    NestedScrollView include;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.floatingCreateAnnouncement)
    FloatingActionButton floatingCreateAnnouncement;
    /**
     * Holds the most recent list response, replaced on each successful call.
     */
    AnnouncementListModel announcementListModel;
    AdapterAnnouncementList announcementAdapter;
    AnnouncementLikeViewModel announcementLikeViewModel;
    /**
     * The adapter's backing list; responses clear it or append to it in place, so the adapter must
     * be notified after each change.
     */
    List<AnnouncementListModel.DataBean.InstituteDetailsBean> instituteDetailsList = new ArrayList<>();
    /**
     * Accumulates liker or viewer users across pages and is passed to likeUsersDialog when the
     * first page arrives.
     */
    List<AnnouncementLikeViewModel.DataBean.UsersListBean> usersList = new ArrayList<>();
    LikeUsersDialog likeUsersDialog = new LikeUsersDialog();
    EndlessScrollListener endlessScrollListener;
    /**
     * 1 while the next page is being appended, 0 for a fresh first-page load; it decides whether
     * instituteDetailsList is cleared.
     */
    private int isLoadingMore = 0;
    /**
     * Item offset sent to the server; it grows by 10 per page, e.g. 0, 10, 20.
     */
    private int pageOffset = 0;
    /**
     * Same role as isLoadingMore, but for the paged like/view user list.
     */
    private int isLikeListLoadingMore = 0;
    private int likeListOffset = 0;
    private LinearLayoutManager layoutManager;
    /**
     * Set to 1 when a details screen is opened, so the next onResume skips exactly one reload; it
     * is then reset to 0.
     */
    int isReturningFromAdd = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_list);
        initViews();
    }

    /**
     * ButterKnife.bind must run first, because every step after it uses the bound views;
     * setupRecyclerView also creates the adapter that onResume needs.
     */
    private void initViews() {
        ButterKnife.bind(this);
        setupToolbar();
        setupRecyclerView();
        pageOffset = 0;

        floatingCreateAnnouncement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddAnnouncementActivity.class);
                startActivity(intent);
            }
        });
    }

    protected void setupToolbar() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.announcement));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The toolbar's home (up) arrow behaves like the back button; other items go to the base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        } else {
            onBackPressed();
            return true;
        }
    }

    /**
     * The details listener is attached again on each resume, and setupRecyclerView has already
     * created the adapter by this point.
     */
    @Override
    protected void onResume() {
        super.onResume();
        announcementAdapter.setDetailsListener(new AdapterAnnouncementList.DetailsListener() {
            @Override
            public void onDetailsOpened() {
                isReturningFromAdd = 1;
            }
        });

        // Normal resume: start over from offset 0, so that adds or edits made elsewhere appear.
        // After the details screen, the current list and scroll position are kept.
        if (isReturningFromAdd == 0) {
            isLoadingMore = 0;
            pageOffset = 0;
            loadAnnouncements();
        } else {
            isReturningFromAdd = 0;
        }
    }

    /**
     * Builds the layout manager and the adapter with its like, likes-count and views-count
     * callbacks, and wires refresh and endless scrolling.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        rvAnnouncementList.setLayoutManager(layoutManager);

        announcementAdapter = new AdapterAnnouncementList(activity, instituteDetailsList, new AdapterAnnouncementList.LikeStatusListener() {
            @Override
            public void onLikeChanged(int announcementId, int status, int position) {
                // Each like toggle or list open resets the user-list paging, so that the dialog
                // starts again at offset 0.
                likeListOffset = 0;
                isLikeListLoadingMore = 0;
                updateLikeStatus(announcementId, status, position);
            }
        }, new AdapterAnnouncementList.LikeCountListener() {
            @Override
            public void onLikesClicked(int announcementId, int position) {
                likeListOffset = 0;
                isLikeListLoadingMore = 0;
                // The type string tells the server which list to return ("like" or "view"); the
                // second string is the dialog title.
                loadLikeViews(announcementId, "like", "Likes");
            }
        }, new AdapterAnnouncementList.WatchListListener() {
            @Override
            public void onViewsClicked(int announcementId, int position) {
                likeListOffset = 0;
                isLikeListLoadingMore = 0;
                loadLikeViews(announcementId, "view", "Views");
            }
        });

        rvAnnouncementList.setAdapter(announcementAdapter);

        announcementAdapter.setMoreMenuListener(new AdapterAnnouncementList.MoreMenuListener() {
            @Override
            public void onMoreItemSelected(View view, MenuItem menuItem, int position, int announcementId, AnnouncementListModel.DataBean.InstituteDetailsBean announcementBean) {
                switch (menuItem.getItemId()) {
                    case R.id.action_edit:
                        Intent intent = new Intent(context, AddAnnouncementActivity.class);
                        // Passing the row bean as the extra opens the add screen in edit mode for
                        // that announcement.
                        intent.putExtra("EDIT_ANNOUNCEMENT", announcementBean);
                        startActivity(intent);
                        break;

                    case R.id.action_delete:
                        confirmDelete(announcementId, position);
                        break;
                }
            }
        });

        // Pull-to-refresh reloads from offset 0. While the spinner is showing, loadAnnouncements
        // keeps the progress dialog hidden.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadingMore = 0;
                pageOffset = 0;
                loadAnnouncements();
            }
        });

        // The listener is given layoutManager but is attached to the NestedScrollView, because the
        // RecyclerView sits inside it and the outer view does the scrolling.
        endlessScrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                AnnouncementListActivity.this.loadNextPage();
            }
        };

        include.setOnScrollChangeListener(endlessScrollListener);
    }

    /**
     * Moves to the next 10-item window. For example, after two pages the offset goes from 10 to 20
     * and the response is appended.
     */
    private void loadNextPage() {
        isLoadingMore = 1;
        pageOffset += 10;
        loadAnnouncements();
    }

    /**
     * Asks for confirmation first. Yes deletes the announcement at the given adapter position, and
     * Cancel just closes the dialog.
     */
    private void confirmDelete(int announcementId, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_msg);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAnnouncement(announcementId, position);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog cannot be dismissed by tapping outside it, so the user must pick one of the
        // buttons.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * getAnnouncementListing Api
     */
    private void loadAnnouncements() {
        // Without a network connection nothing is requested and any refresh spinner is stopped.
        if (!UiUtils.isNetworkAvailable(context)) {
            swipeRefresh.setRefreshing(false);
            return;
        }

        // Only one loading indicator is shown: the progress dialog for normal loads, or the swipe
        // spinner when a pull-to-refresh started this load.
        if (!swipeRefresh.isRefreshing()) {
            showProgress();
        } else {
            swipeRefresh.setRefreshing(true);
        }
        // An empty sub-role is sent as "0". The last two arguments are the offset and the page
        // size of 10.
        ApiHelper.getApiInterface().getAnnouncementListing(
                AppUtils.SessionPrefs.getInstituteId(),
                AppUtils.SessionPrefs.getInstituteUserId(),
                AppUtils.SessionPrefs.getUserId(),
                AppUtils.SessionPrefs.getRole(),
                AppUtils.SessionPrefs.getSelectedYearId(),
                AppUtils.SessionPrefs.getSubrole().isEmpty() ? "0" : AppUtils.SessionPrefs.getSubrole(),
                AppUtils.SessionPrefs.getSelectedDeptId(),
                String.valueOf(pageOffset), String.valueOf(10)
        ).enqueue(new Callback<AnnouncementListModel>() {
            @Override
            public void onResponse(Call<AnnouncementListModel> call, Response<AnnouncementListModel> response) {
                if (response == null)
                    return;
                announcementListModel = response.body();

                // Status 0 means success. Any other status, or a null body, goes to the else
                // branch, which only hides the indicator.
                if (announcementListModel != null && announcementListModel.getStatus() == 0) {
                    // Null data is treated as "no announcements": the empty-state text and a toast
                    // are shown, and the list is left unchanged.
                    if (announcementListModel.getData() == null) {
                        txtAnnouncemntNotFound.setVisibility(View.VISIBLE);
                        rvAnnouncementList.setVisibility(View.GONE);
                        Toast.makeText(context, getResources().getString(R.string.announcementNotFound), Toast.LENGTH_SHORT).show();
                        if (!swipeRefresh.isRefreshing()) {
                            hideProgress();
                        } else {
                            swipeRefresh.setRefreshing(false);
                        }
                        return;
                    }

                    // On a first-page load the list is replaced, and the empty-state text follows
                    // whether this page is empty; on a page append the items are only added.
                    if (isLoadingMore != 1) {
                        if (announcementListModel.getData().getInstitute_details().isEmpty()) {
                            txtAnnouncemntNotFound.setVisibility(View.VISIBLE);
                            rvAnnouncementList.setVisibility(View.GONE);
                        } else {
                            txtAnnouncemntNotFound.setVisibility(View.GONE);
                            rvAnnouncementList.setVisibility(View.VISIBLE);
                        }
                        instituteDetailsList.clear();
                    }
                    instituteDetailsList.addAll(announcementListModel.getData().getInstitute_details());

                    // A first-page load resets the scroll pager's counters, so that later
                    // scrolling requests offset 10 again instead of continuing from the old count.
                    if (pageOffset == 0) {
                        endlessScrollListener.setCurrentPage(0);
                        endlessScrollListener.setPreviousTotal(0);
                        endlessScrollListener.setStartingPageIndex(0);
                        endlessScrollListener.setLoading(true);
                    }

                    announcementAdapter.notifyDataSetChanged();

                    // After one second, once the RecyclerView has had time to lay out, a first
                    // visible position of -1 (no visible rows) switches to the empty-state text.
                    // This is skipped while appending pages.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int topRowVerticalPosition = layoutManager.findFirstVisibleItemPosition();
                            if (isLoadingMore == 0) {
                                if (topRowVerticalPosition == -1) {
                                    txtAnnouncemntNotFound.setVisibility(View.VISIBLE);
                                    rvAnnouncementList.setVisibility(View.GONE);
                                } else {
                                    txtAnnouncemntNotFound.setVisibility(View.GONE);
                                    rvAnnouncementList.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }, 1000);

                    // The server's can_create flag decides whether the create button is shown, and
                    // it is rechecked on every successful page.
                    if (announcementListModel.getData().getCan_create() == 1) {
                        floatingCreateAnnouncement.setVisibility(View.VISIBLE);
                    } else {
                        floatingCreateAnnouncement.setVisibility(View.GONE);
                    }
                    // The loading indicator is hidden after a short delay of 150 ms, using the
                    // same dialog-or-spinner choice as when it was shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!swipeRefresh.isRefreshing()) {
                                hideProgress();
                            } else {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    }, 150);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!swipeRefresh.isRefreshing()) {
                                hideProgress();
                            } else {
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    }, 150);
                }
            }

            @Override
            public void onFailure(Call<AnnouncementListModel> call, Throwable t) {
                // On a network or parse failure the indicator is cleared and the error is passed
                // to AppUtils.handleError; the list keeps its previous contents.
                if (!swipeRefresh.isRefreshing()) {
                    hideProgress();
                } else {
                    swipeRefresh.setRefreshing(false);
                }
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * getAnnouncementLikeStatus Api
     */
    private void updateLikeStatus(int announcementId, int status, int position) {
        // Without a network connection nothing is sent and the row is not redrawn.
        if (!UiUtils.isNetworkAvailable(context)) return;

        ApiHelper.getApiInterface().getAnnouncementLikeStatus(
                AppUtils.SessionPrefs.getInstituteId(),
                AppUtils.SessionPrefs.getInstituteUserId(),
                String.valueOf(announcementId),
                String.valueOf(status)
        ).enqueue(new Callback<AnnouncementLikeStatusModel>() {
            @Override
            public void onResponse(Call<AnnouncementLikeStatusModel> call, Response<AnnouncementLikeStatusModel> response) {
                if (response == null || response.body() == null)
                    return;
                AnnouncementLikeStatusModel announcementLikeStatusModel = response.body();

                // On success the row's like flag and the server's new like count are stored and
                // the row is redrawn. On other outcomes the row is still redrawn, but from its
                // unchanged values.
                if (announcementLikeStatusModel.getStatus() == 0) {
                    instituteDetailsList.get(position).setIs_like(status);
                    instituteDetailsList.get(position).setLikes(announcementLikeStatusModel.getLikes());
                    announcementAdapter.notifyItemChanged(position);
                } else {
                    announcementAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(Call<AnnouncementLikeStatusModel> call, Throwable t) {
                announcementAdapter.notifyItemChanged(position);
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * getAnnouncementDeleteStatus Api
     */
    private void deleteAnnouncement(int announcementId, int position) {
        // Deletes on the server, marks the row as deleted with the returned deleter and time, then
        // reloads the whole list from offset 0.
        if (!UiUtils.isNetworkAvailable(context)) return;
        showProgress();

        ApiHelper.getApiInterface().getAnnouncementDeleteStatus(
                AppUtils.SessionPrefs.getInstituteUserId(),
                String.valueOf(announcementId)
        ).enqueue(new Callback<AnnouncementDeleteModel>() {
            @Override
            public void onResponse(Call<AnnouncementDeleteModel> call, Response<AnnouncementDeleteModel> response) {
                hideProgress();
                if (response == null || response.body() == null)
                    return;
                AnnouncementDeleteModel announcementDeleteModel = response.body();
                if (announcementDeleteModel.getStatus() == 0) {
                    AppUtils.showMessage(announcementDeleteModel.getMsg());
                    // The position was captured when the menu was opened, so it indexes
                    // instituteDetailsList as it stood at that moment.
                    instituteDetailsList.get(position).setDel_flag(1);
                    instituteDetailsList.get(position).setDeleted_by(announcementDeleteModel.getData().getDeleted_by());
                    instituteDetailsList.get(position).setDeleted_at(announcementDeleteModel.getData().getDeleted_at());
                    announcementAdapter.notifyItemChanged(position);
                    // Resetting to a first-page load makes the next response replace the list
                    // instead of appending to it.
                    isLoadingMore = 0;
                    pageOffset = 0;
                    loadAnnouncements();
                } else {
                    AppUtils.showMessage(announcementDeleteModel.getMsg());
                }
            }

            @Override
            public void onFailure(Call<AnnouncementDeleteModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }

    /**
     * getAnnouncementLikeViewListing Api
     */
    private void loadLikeViews(int announcementId, String type, String title) {
        // Fetches one 10-user page of likers or viewers for an announcement. The first page opens
        // the dialog, and later pages extend the list the dialog already shows.
        if (!UiUtils.isNetworkAvailable(context)) return;
        showProgress();

        ApiHelper.getApiInterface().getAnnouncementLikeViewListing(
                String.valueOf(announcementId),
                type,
                String.valueOf(likeListOffset),
                String.valueOf(10)
        ).enqueue(new Callback<AnnouncementLikeViewModel>() {
            @Override
            public void onResponse(Call<AnnouncementLikeViewModel> call, Response<AnnouncementLikeViewModel> response) {
                hideProgress();
                if (response == null || response.body() == null)
                    return;
                announcementLikeViewModel = response.body();

                if (announcementLikeViewModel.getStatus() == 0) {
                    if (announcementLikeViewModel.getData() == null) {
                        // Empty data shows "no data" only on the first page; an empty later page
                        // just ends the loading silently.
                        if (isLikeListLoadingMore != 1)
                            AppUtils.showMessage(getResources().getString(R.string.no_data_available));
                        return;
                    }

                    if (isLikeListLoadingMore != 1) {
                        usersList.clear();
                    }
                    usersList.addAll(announcementLikeViewModel.getData().getUsers_list());
                    // likeUsersDialog is a single instance kept by the activity, so its adapter is
                    // refreshed after the users are appended.
                    likeUsersDialog.getAdapter().notifyDataSetChanged();

                    if (usersList.size() == 0) {
                        if (isLikeListLoadingMore != 1)
                            AppUtils.showMessage(getResources().getString(R.string.no_data_available));
                    } else {
                        // Only the offset-0 response hands the list and title to the dialog and
                        // shows it. Later pages reach the dialog through the shared usersList.
                        if (likeListOffset == 0) {
                            likeUsersDialog.setUsers(usersList);
                            likeUsersDialog.setTitle(title);
                            likeUsersDialog.getAdapter().notifyDataSetChanged();
                            likeUsersDialog.show(getSupportFragmentManager(), "dialog");
                        }
                        // The load-more listener is registered again after each non-empty page and
                        // captures this announcement, type and title. For example, the second
                        // request uses offset 10, then 20.
                        likeUsersDialog.setLoadMoreListener(new LikeUsersDialog.LoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                isLikeListLoadingMore = 1;
                                likeListOffset = likeListOffset + 10;
                                loadLikeViews(announcementId, type, title);
                            }
                        });
                    }
                } else {
                    AppUtils.showMessage(announcementLikeViewModel.getMsg());
                }
            }

            @Override
            public void onFailure(Call<AnnouncementLikeViewModel> call, Throwable t) {
                hideProgress();
                AppUtils.handleError(t);
            }
        });
    }
}
