// Stand-in for FlycoTabLayout (not served here): the tab entity CommonTabLayout shows.
package com.flyco.tablayout.listener

interface CustomTabEntity {
    fun getTabTitle(): String
    fun getTabSelectedIcon(): Int
    fun getTabUnselectedIcon(): Int
}
