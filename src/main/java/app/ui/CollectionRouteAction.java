/*
 * Navigates the captured NavController to the collection route for one id when invoked.
 */
package app.ui;

public final class CollectionRouteAction implements kotlin.jvm.functions.Function0 {
    public final androidx.navigation.NavController router;
    public final int kind;
    public final String collectionId;

    public CollectionRouteAction(int kind, String collectionId, androidx.navigation.NavController router) {
        this.kind = kind;
        this.router = router;
        this.collectionId = collectionId;
    }

    @Override
    public final Object invoke() {
        String route;
        switch (this.kind) {
            case 0:
                // The route is plain concatenation, so id 42 yields collection/42 and a null id
                // yields collection/null. navigate gets no options and no extras.
                route = "collection/" + this.collectionId;
                this.router.navigate(route, null, null);
                break;
            // This branch builds the same route as case 0, so kind does not change where it goes.
            default:
                route = "collection/" + this.collectionId;
                this.router.navigate(route, null, null);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
