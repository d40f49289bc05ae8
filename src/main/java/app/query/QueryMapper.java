/*
 * Maps a context to a result for the holder's owner by resolving the owner's node in that context
 * and choosing how to build the result from the node's kind.
 */
package app.query;

import app.nodes.Leaf;
import app.nodes.Node;

import app.results.Builder;
import app.results.Empty;
import app.results.ResultUtils;

import app.context.Context2;

import kotlin.jvm.functions.Function1;

public class QueryMapper implements Function1 {
  public final QueryHolder holder;

  public QueryMapper(QueryHolder holder) {
    this.holder = holder;
  }

  @Override
  public Object invoke(Object input) {
    Context2 context = (Context2) input;
    Node node = context.resolve(holder.owner);

    // Nothing resolved in this context: use the owner's fallback result
    if (node == null) {
      return ((Empty) holder.owner.fallback.compute());
    } else if (node instanceof Leaf) {
      // Leaf nodes are built directly from the parts listed in their header.
      return Builder.build((Leaf) node, ResultUtils.fromParts(node.getHeader().getParts()));
    } else if (node instanceof Visitor) {
      // Passes this mapper itself into the created result, together with the header refined for
      // the context and the visitor's scope.
      return ResultUtils.create(node.getHeader().refine(context), ((Visitor) node).getScope(context), this);
    } else {
      return node.getDefaultResult();
    }
  }
}
