package com.example.baselibrary.lifecycle;

import androidx.lifecycle.ViewModel;

/**
 * Base of the data-binding screens' view models.
 */
public class BaseViewModel extends ViewModel {
}
