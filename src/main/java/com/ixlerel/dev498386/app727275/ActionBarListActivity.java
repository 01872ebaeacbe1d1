/*
 * Abstract AndromoActivity subtype whose subclasses must handle AdapterView item clicks; it adds
 * nothing else.
 */
package com.ixlerel.dev498386.app727275;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends AndromoActivity implements AdapterView.OnItemClickListener
{
}
