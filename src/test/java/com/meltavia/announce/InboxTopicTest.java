package com.meltavia.announce;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.meltavia.communicationModule.InboxTopicActivity;
import com.myclasscampus.meltavia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The inbox topic list holds the screen's 100 topics. */
@RunWith(RobolectricTestRunner.class)
public class InboxTopicTest {

  @Test
  public void listsTheTopics() {
    InboxTopicActivity a = Robolectric.buildActivity(InboxTopicActivity.class).setup().get();
    RecyclerView rv = a.findViewById(R.id.rvInboxTopicUserList);
    assertEquals(100, rv.getAdapter().getItemCount());
  }
}
