/*
 * Activity subclass of POQDBaseActivity that adds nothing of its own.
 */
package com.quadator.taishan.activity;

import com.melnedor.activity.base.POQDBaseActivity;

public class POQDVedioActivity extends POQDBaseActivity {
}
