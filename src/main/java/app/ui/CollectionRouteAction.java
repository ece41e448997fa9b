package app.ui;

/**
 * Navigates to the collection route for the stored id; every kind builds the same route.
 */
public final class CollectionRouteAction implements b3.a_2 {
    public final z1.q_2 router;
    public final int kind;
    public final String collectionId;

    public CollectionRouteAction(int kind, String collectionId, z1.q_2 router) {
        this.kind = kind;
        this.router = router;
        this.collectionId = collectionId;
    }

    @Override
    public final Object invoke() {
        String route;
        switch (this.kind) {
            case 0:
                // A null id produces the route "collection/null".
                route = "collection/" + this.collectionId;
                z1.q_2.b(this.router, route);
                break;
            default:
                route = "collection/" + this.collectionId;
                z1.q_2.b(this.router, route);
                break;
        }
        return N2.p_2.a;
    }
}
