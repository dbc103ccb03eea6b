/*
 * Adds nothing of its own; all behavior comes from the extended native host activity.
 */
package com.elvora.Magics;

public class UnityPlayerActivity extends UnityPlayerNativeActivity
{
}
