package unnamed

// ListItem is the name ContentAdapter uses for a payout-form row, i.e. FormField.
typealias ListItem<T> = FormField<T>
