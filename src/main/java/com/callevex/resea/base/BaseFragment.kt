/*
 * Empty open Fragment base for app fragments to extend.
 */
package com.callevex.resea.base

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
