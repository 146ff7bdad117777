package unnamed

interface ItemActionListener<T> {
    /**
     * Handle item action
     * @param action The action key
     * @param position The position of the item in the list
     * @param item The data item
     */
    fun onAction(action: String?, position: Int, item: T)
}
